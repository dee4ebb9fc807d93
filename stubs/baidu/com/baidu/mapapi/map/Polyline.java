// Stand-in for the Baidu Map SDK: a line overlay. The app only names the type (in the
// onPolylineClick callback); this stand-in never draws or creates lines.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

	Polyline() {
	}
}
