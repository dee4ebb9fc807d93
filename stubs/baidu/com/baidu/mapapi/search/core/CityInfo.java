// Stand-in for the Baidu search SDK: a city suggested for an ambiguous keyword. The stand-in
// search never reports ambiguous keywords, so it never creates these.
package com.baidu.mapapi.search.core;

public class CityInfo {

	public String city;
}
