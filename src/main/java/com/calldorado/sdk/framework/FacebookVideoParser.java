/*
 * Looks up a video's MP4 URL in a page fetched from the base video URL plus an id. It first
 * searches for the source key matching the requested quality and falls back to the og:video meta
 * tag. Matches are unescaped before they are returned.
 */
package com.calldorado.sdk.framework;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FacebookVideoParser extends MediaUrlResolver {
    static final int QUALITY_SD = 0;
    static final int QUALITY_HD = 1;

    private static final String HD_SRC_KEY = "hd_src";
    private static final String SD_SRC_KEY = "sd_src";

    private static final String BASE_URL = "https://www.facebook.com/facebook/videos/";

    /**
     * Appended to hd_src or sd_src, this captures the first quoted https URL containing mp4 that
     * follows the key.
     */
    final String VIDEO_URL_PATTERN = ":\"(https:\\/\\/.*?.mp4.*?)\",";
    final String OG_VIDEO_PATTERN = "<meta\\sproperty=\"og:video\"\\scontent=" +
            "\"(https:\\/\\/.*?.mp4.*?)\"\\s/>";

    private final int quality;

    FacebookVideoParser(final String videoId, final int quality){
        super(BASE_URL, videoId);
        this.quality = quality;
    }

    @Override
    String getPayloadUrl() {
        String payload = this.fetchPayload();

        // A payload shorter than 100 characters is treated as having no usable page.
        if(payload == null || payload.length() < 100){
            return null;
        }

        String result = null;

        // A quality other than 0 or 1 skips the key search, so only og:video is tried.
        if(this.quality == QUALITY_SD){
            result = this.findFirstGroup(payload, SD_SRC_KEY + VIDEO_URL_PATTERN);
        }else if(this.quality == QUALITY_HD){
            result = this.findFirstGroup(payload, HD_SRC_KEY + VIDEO_URL_PATTERN);
        }

        if(result == null){
            result = this.findFirstGroup(payload, OG_VIDEO_PATTERN);
        }

        return result;
    }

    @Override
    String resolve(String match) {
        // Turns HTML-escaped ampersands and \x3C escapes in the page text back into literal
        // characters.
        return match
                .replace("&amp;", "&")
                .replace("\\x3C", "<");
    }

    /**
     * Returns the first capture group, resolved, or null when nothing matches or compiling or
     * matching throws.
     */
    private String findFirstGroup(String body, String regex){
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(body);

            if(matcher.find()){
                return resolve(matcher.group(1));
            }

            return null;
        }catch(Exception e){
            return null;
        }
    }
}
