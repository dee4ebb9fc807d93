// Stand-in for the Baidu Map SDK: base type of the option objects passed to BaiduMap.addOverlay;
// each kind knows how to build its overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	OverlayOptions() {
	}

	abstract Overlay createOverlay();
}
