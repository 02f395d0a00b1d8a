(function () {
    var __ad_ids__ = [];
    var __ad_classes__ = [];
%s
%s
    /* Hides the page's ad elements by id and by class once the delay has passed. */
    setTimeout(function () {
        for (var i = 0; i < __ad_ids__.length; i++) {
            var el = document.getElementById(__ad_ids__[i]);
            if (el) el.style.display = 'none';
        }
        for (var j = 0; j < __ad_classes__.length; j++) {
            var els = document.querySelectorAll(__ad_classes__[j]);
            for (var k = 0; k < els.length; k++) els[k].style.display = 'none';
        }
    }, %d);
})();
