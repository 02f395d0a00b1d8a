window.__video_spider_seen__ = window.__video_spider_seen__ || {};
/* Reports each video source of the page once to the app. */
function __video_spider_restart__() {
    var videos = document.getElementsByTagName('video');
    for (var i = 0; i < videos.length; i++) {
        var urls = [videos[i].currentSrc || videos[i].src];
        var sources = videos[i].getElementsByTagName('source');
        for (var j = 0; j < sources.length; j++) urls.push(sources[j].src);
        for (var k = 0; k < urls.length; k++) {
            var url = urls[k];
            if (url && url.indexOf('http') == 0 && !__video_spider_seen__[url]) {
                __video_spider_seen__[url] = true;
                window.KTJsInterface.onVideoFound(url);
            }
        }
    }
}
__video_spider_restart__();
