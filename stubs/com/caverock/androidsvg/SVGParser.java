// Stand-in for AndroidSVG's parser (com.caverock.androidsvg); the served androidsvg artifacts keep SVGParser.SVGAttr
// package-private, so Helpers.svgAttrOrdinal cannot reach it: this class carries only that enum of SVG attribute names.
package com.caverock.androidsvg;

public class SVGParser {

    /** SVG attribute names; a name with '-' maps to the constant with '_', anything unknown to UNSUPPORTED. */
    public enum SVGAttr {
        CLASS, clip_path, clip_rule, color, cx, cy, d, display, fill, fill_opacity, fill_rule, font_family,
        font_size, font_weight, height, href, id, opacity, points, preserveAspectRatio, r, rx, ry, stroke,
        stroke_dasharray, stroke_linecap, stroke_linejoin, stroke_opacity, stroke_width, style, transform,
        viewBox, visibility, width, x, x1, x2, y, y1, y2,
        UNSUPPORTED;

        public static SVGAttr fromString(String name) {
            if (name == null) {
                return UNSUPPORTED;
            }
            if ("class".equals(name)) {
                return CLASS;
            }
            try {
                SVGAttr attr = valueOf(name.replace('-', '_'));
                return attr == CLASS ? UNSUPPORTED : attr;
            } catch (IllegalArgumentException e) {
                return UNSUPPORTED;
            }
        }
    }
}
