// Stand-in for the Baidu Map SDK: base type of everything added to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {

	Overlay() {
	}
}
