// Stand-in for the SVGAPlayer library: a decoded animation. Nothing decodes here, so none is
// ever made.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
