package com.calldorado.sdk.framework;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the MP4 of a video page: the label of a type-1 video record is the page's address. The
 * first video or source element, or else the og:video tag, names the file; it counts only when
 * it answers.
 */
class VideoPageParser extends MediaUrlResolver {

    private static final String SOURCE_PATTERN = "<(?:video|source)[^>]*\\ssrc=\"(https?://[^\"]*?\\.mp4[^\"]*)\"";
    private static final String OG_VIDEO_PATTERN = "<meta\\sproperty=\"og:video\"\\scontent=\"(https?://[^\"]*?\\.mp4[^\"]*)\"";

    private final int quality;

    VideoPageParser(String pageUrl, int quality) {
        super(pageUrl, "");
        this.quality = quality;
    }

    String resolveVideoUrl() {
        String url = getPayloadUrl();
        return url != null && isUrlReachable(url) ? url : null;
    }

    @Override
    String getPayloadUrl() {
        String payload = fetchPayload();
        if (payload == null) {
            return null;
        }
        String result = findFirstGroup(payload, SOURCE_PATTERN);
        return result != null ? result : findFirstGroup(payload, OG_VIDEO_PATTERN);
    }

    @Override
    String resolve(String match) {
        return match.replace("&amp;", "&");
    }

    private String findFirstGroup(String body, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(body);
        return matcher.find() ? resolve(matcher.group(1)) : null;
    }
}
