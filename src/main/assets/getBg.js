if (window.__kuto_touch_x__ === undefined) {
    window.__kuto_touch_x__ = 0;
    window.__kuto_touch_y__ = 0;
    document.addEventListener('touchstart', function (e) {
        window.__kuto_touch_x__ = e.touches[0].clientX;
        window.__kuto_touch_y__ = e.touches[0].clientY;
    }, true);
}
/* The URL of the image under the last touch: an <img> source or a CSS background image. */
function __kuto_get_div_bg_img__() {
    for (var el = document.elementFromPoint(__kuto_touch_x__, __kuto_touch_y__); el && el.nodeType == 1; el = el.parentNode) {
        if (el.tagName == 'IMG' && el.src) return el.src;
        var bg = window.getComputedStyle(el).backgroundImage;
        var m = bg && bg.match(/url\(["']?([^"')]+)["']?\)/);
        if (m) return m[1];
    }
    return '';
}
