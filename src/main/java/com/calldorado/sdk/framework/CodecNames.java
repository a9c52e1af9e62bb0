/*
 * Turns Android MediaCodec profile and level integers into readable constant names, one video
 * codec at a time. A caller first maps a MIME type to a private codec id with getCodecId, then
 * passes that id with a raw profile or level value to getProfileName or getLevelName. The id picks
 * which table the value is read against, because profile and level constants are defined per
 * codec. There is no state: every method is static and returns a fresh lookup result. Any codec or
 * value not listed here comes back as the shared unknown string.
 */
package com.calldorado.sdk.framework;

import android.media.MediaCodecInfo;

/**
 * Package-private and final, so only code in this package can use it and nothing can subclass it;
 * it is never instantiated, since every member is static.
 */
final class CodecNames
{

    /**
     * getCodecId returns this for any MIME type it does not match exactly; neither name method has
     * a case for 0, so it always falls to their outer default.
     */
    private final static int CODEC_UNKNOWN = 0;
    /**
     * Codec ids 1 to 8 exist only inside this class; getCodecId hands them out and the two name
     * methods switch on them, so the three must agree.
     */
    private final static int CODEC_AVC = 1;
    private final static int CODEC_H263 = 2;
    private final static int CODEC_MPEG4 = 3;
    private final static int CODEC_VP8 = 4;
    private final static int CODEC_VP9 = 5;
    private final static int CODEC_MPEG2 = 6;
    private final static int CODEC_HEVC = 7;
    /**
     * If a codec id is added, give it a branch in getCodecId and in both name methods, or it will
     * resolve to the unknown strings.
     */
    private final static int CODEC_DOLBY_VISION = 8;

    /**
     * Built once, when the class loads, from TUException's default error code, so an unknown
     * profile reads as that code in text form instead of a name.
     */
    private final static String UNKNOWN_PROFILE = String.valueOf(TUException.getDefaultErrorCode());
    /**
     * Same text as UNKNOWN_PROFILE, so a caller holding only the returned string cannot tell an
     * unknown profile from an unknown level; which method was called is what tells them apart.
     */
    private final static String UNKNOWN_LEVEL = String.valueOf(TUException.getDefaultErrorCode());

    /**
     * Returns the constant's name for a profile value under the given codec id, for example
     * getProfileName(getCodecId("video/avc"), MediaCodecInfo.CodecProfileLevel.AVCProfileHigh)
     * gives "AVCProfileHigh"; an unknown id or value gives UNKNOWN_PROFILE.
     */
    static String getProfileName(int codecID, int value)
    {
        // Each codec case below ends in an inner switch whose branches all return, the default
        // included, so control never falls through into the next codec's case.
        switch (codecID)
        {
            // The CodecProfileLevel fields are compile-time constants, so Java copies their values
            // into these case labels; the lookup therefore reads no framework field at run time,
            // even for constants added in newer Android releases.
            case CODEC_AVC:
            {
                // Java rejects duplicate case labels, so each profile value listed under one codec
                // is distinct from the others in that codec's table.
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline:
                        return "AVCProfileBaseline";
                    case MediaCodecInfo.CodecProfileLevel.AVCProfileMain:
                        return "AVCProfileMain";
                    case MediaCodecInfo.CodecProfileLevel.AVCProfileExtended:
                        return "AVCProfileExtended";
                    case  MediaCodecInfo.CodecProfileLevel.AVCProfileHigh:
                        return "AVCProfileHigh";
                    case  MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10:
                        return "AVCProfileHigh10";
                    case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422:
                        return "AVCProfileHigh422";
                    case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444:
                        return "AVCProfileHigh444";
                    // The constrained profiles are matched as values of their own; they are not
                    // folded into Baseline or High.
                    case MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline:
                        return "AVCProfileConstrainedBaseline";
                    case MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedHigh:
                        return "AVCProfileConstrainedHigh";
                    // An AVC value missing from the list, such as a profile defined in a newer
                    // platform release, gives the unknown string and not an exception.
                    default:
                        return UNKNOWN_PROFILE;
                }
            }
            // The HEVC table holds four profiles; a Main 10 stream with HDR10+ metadata, for
            // instance, has no case and resolves to UNKNOWN_PROFILE.
            case CODEC_HEVC:
            {
                switch (value)
                {
                    // The same integer can name different profiles under different codecs, which
                    // is why the HEVC branch sits apart from the AVC one even where the raw values
                    // repeat.
                    case MediaCodecInfo.CodecProfileLevel.HEVCProfileMain:
                        return "HEVCProfileMain";
                    case MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10:
                        return "HEVCProfileMain10";
                    case MediaCodecInfo.CodecProfileLevel.HEVCProfileMainStill:
                        return "HEVCProfileMainStill";
                    case MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10:
                        return "HEVCProfileMain10HDR10";
                    default:
                        return UNKNOWN_PROFILE;
                }
            }
            // Reached for the id that getCodecId returns for "video/3gpp".
            case CODEC_H263:
            {
                switch (value)
                {
                    case  MediaCodecInfo.CodecProfileLevel.H263ProfileBaseline:
                        return "H263ProfileBaseline";
                    case  MediaCodecInfo.CodecProfileLevel.H263ProfileH320Coding:
                        return "H263ProfileH320Coding";
                    case  MediaCodecInfo.CodecProfileLevel.H263ProfileBackwardCompatible:
                        return "H263ProfileBackwardCompatible";
                    case  MediaCodecInfo.CodecProfileLevel.H263ProfileISWV2:
                        return "H263ProfileISWV2";
                    case  MediaCodecInfo.CodecProfileLevel.H263ProfileISWV3:
                        return "H263ProfileISWV3";
                    case  MediaCodecInfo.CodecProfileLevel.H263ProfileHighCompression:
                        return "H263ProfileHighCompression";
                    case  MediaCodecInfo.CodecProfileLevel.H263ProfileInternet:
                        return "H263ProfileInternet";
                    case  MediaCodecInfo.CodecProfileLevel.H263ProfileInterlace:
                        return "H263ProfileInterlace";
                    case  MediaCodecInfo.CodecProfileLevel.H263ProfileHighLatency:
                        return "H263ProfileHighLatency";
                    default:
                        return UNKNOWN_PROFILE;
                }
            }
            // MPEG-4 Part 2 profiles; fifteen values are recognized, and anything else returns the
            // unknown string.
            case CODEC_MPEG4:
            {
                switch (value)
                {
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileSimple:
                        return "MPEG4ProfileSimple";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileSimpleScalable:
                        return "MPEG4ProfileSimpleScalable";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileCore:
                        return "MPEG4ProfileCore";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileMain:
                        return "MPEG4ProfileMain";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileScalableTexture:
                        return "MPEG4ProfileScalableTexture";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileSimpleFace:
                        return "MPEG4ProfileSimpleFace";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileSimpleFBA:
                        return "MPEG4ProfileSimpleFBA";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileBasicAnimated:
                        return "MPEG4ProfileBasicAnimated";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileHybrid:
                        return "MPEG4ProfileHybrid";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedRealTime:
                        return "MPEG4ProfileAdvancedRealTime";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileCoreScalable:
                        return "MPEG4ProfileCoreScalable";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedCoding:
                        return "MPEG4ProfileAdvancedCoding";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedCore:
                        return "MPEG4ProfileAdvancedCore";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedScalable:
                        return "MPEG4ProfileAdvancedScalable";
                    case  MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedSimple:
                        return "MPEG4ProfileAdvancedSimple";
                    default:
                        return UNKNOWN_PROFILE;
                }
            }
            // VP8 has one known profile, so every other value, including 0, comes back as
            // UNKNOWN_PROFILE.
            case CODEC_VP8:
            {
                switch (value)
                {
                    case  MediaCodecInfo.CodecProfileLevel.VP8ProfileMain:
                        return "VP8ProfileMain";
                    default:
                        return UNKNOWN_PROFILE;
                }
            }
            // The HDR variants of VP9 profiles 2 and 3 are their own constants, so each maps to
            // its own name and is not reported as the plain profile.
            case CODEC_VP9:
            {
                switch (value)
                {
                    case  MediaCodecInfo.CodecProfileLevel.VP9Profile0:
                        return "VP9Profile0";
                    case  MediaCodecInfo.CodecProfileLevel.VP9Profile1:
                        return "VP9Profile1";
                    case  MediaCodecInfo.CodecProfileLevel.VP9Profile2:
                        return "VP9Profile2";
                    case  MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR:
                        return "VP9Profile2HDR";
                    case  MediaCodecInfo.CodecProfileLevel.VP9Profile3:
                        return "VP9Profile3";
                    case  MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR:
                        return "VP9Profile3HDR";
                    default:
                        return UNKNOWN_PROFILE;
                }
            }
            // Reached for the id that getCodecId returns for "video/mpeg2"; the case order here
            // does not follow the order of the constant values, which a switch does not need.
            case CODEC_MPEG2:
            {
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.MPEG2ProfileSimple:
                        return "MPEG2ProfileSimple";
                    case MediaCodecInfo.CodecProfileLevel.MPEG2Profile422:
                        return "MPEG2Profile422";
                    case MediaCodecInfo.CodecProfileLevel.MPEG2ProfileHigh:
                        return "MPEG2ProfileHigh";
                    case MediaCodecInfo.CodecProfileLevel.MPEG2ProfileSNR:
                        return "MPEG2ProfileSNR";
                    case MediaCodecInfo.CodecProfileLevel.MPEG2ProfileSpatial:
                        return "MPEG2ProfileSpatial";
                    case MediaCodecInfo.CodecProfileLevel.MPEG2ProfileMain:
                        return "MPEG2ProfileMain";
                    default:
                        return UNKNOWN_PROFILE;
                }
            }
            // Dolby Vision profile names copy the framework constant names letter for letter, so
            // the text can be matched against MediaCodecInfo.CodecProfileLevel field names.
            case CODEC_DOLBY_VISION:
            {
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvavPer:
                        return "DolbyVisionProfileDvavPer";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvavPen:
                        return "DolbyVisionProfileDvavPen";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDer:
                        return "DolbyVisionProfileDvheDer";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDen:
                        return "DolbyVisionProfileDvheDen";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDtr:
                        return "DolbyVisionProfileDvheDtr";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheStn:
                        return "DolbyVisionProfileDvheStn";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDth:
                        return "DolbyVisionProfileDvheDth";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDtb:
                        return "DolbyVisionProfileDvheDtb";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheSt:
                        return "DolbyVisionProfileDvheSt";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvavSe:
                        return "DolbyVisionProfileDvavSe";
                    default:
                        return UNKNOWN_PROFILE;
                }
            }
            // Catches CODEC_UNKNOWN and any other id outside 1 to 8, e.g. getProfileName(0,
            // anything) returns UNKNOWN_PROFILE without looking at the value.
            default:
                return UNKNOWN_PROFILE;
        }
    }

    /**
     * Works like getProfileName but for level values: for example
     * getLevelName(getCodecId("video/hevc"), MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel41)
     * gives "HEVCHighTierLevel41", while an unknown id or value gives UNKNOWN_LEVEL.
     */
    static String getLevelName(int codecID, int value)
    {
        // The codec cases come in a different order from getProfileName; order has no effect,
        // because a switch jumps straight to the matching label.
        switch (codecID)
        {
            // HEVC levels come as Main Tier and High Tier constants for each level number, so the
            // tier is part of the returned name and both must be listed for each level.
            case CODEC_HEVC:
            {
                switch (value)
                {
                    // Each blank-line group pairs the two tiers of one level number, from 1 up to
                    // 6.2.
                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel1:
                        return "HEVCMainTierLevel1";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel1:
                        return "HEVCHighTierLevel1";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel2:
                        return "HEVCMainTierLevel2";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel2:
                        return "HEVCHighTierLevel2";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel21:
                        return "HEVCMainTierLevel21";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel21:
                        return "HEVCHighTierLevel21";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel3:
                        return "HEVCMainTierLevel3";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel3:
                        return "HEVCHighTierLevel3";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel31:
                        return "HEVCMainTierLevel31";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel31:
                        return "HEVCHighTierLevel31";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel4:
                        return "HEVCMainTierLevel4";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel4:
                        return "HEVCHighTierLevel4";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel41:
                        return "HEVCMainTierLevel41";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel41:
                        return "HEVCHighTierLevel41";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel5:
                        return "HEVCMainTierLevel5";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel5:
                        return "HEVCHighTierLevel5";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel51:
                        return "HEVCMainTierLevel51";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel51:
                        return "HEVCHighTierLevel51";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel52:
                        return "HEVCMainTierLevel52";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel52:
                        return "HEVCHighTierLevel52";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel6:
                        return "HEVCMainTierLevel6";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel6:
                        return "HEVCHighTierLevel6";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel61:
                        return "HEVCMainTierLevel61";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel61:
                        return "HEVCHighTierLevel61";

                    case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel62:
                        return "HEVCMainTierLevel62";
                    case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel62:
                        return "HEVCHighTierLevel62";
                    // An HEVC level outside these twenty-six constants yields UNKNOWN_LEVEL.
                    default:
                        return UNKNOWN_LEVEL;
                }
            }
            // AVC levels run from 1 to 5.2, with level 1b as a separate value; level numbers are
            // written without a dot, so 3.1 appears as "AVCLevel31".
            case CODEC_AVC:
            {
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel1:
                        return "AVCLevel1";
                    // Level 1b is its own constant, so it gets its own name and is not reported as
                    // level 1 or 1.1.
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel1b:
                        return "AVCLevel1b";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel11:
                        return "AVCLevel11";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel12:
                        return "AVCLevel12";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel13:
                        return "AVCLevel13";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel2:
                        return "AVCLevel2";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel21:
                        return "AVCLevel21";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel22:
                        return "AVCLevel22";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel3:
                        return "AVCLevel3";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel31:
                        return "AVCLevel31";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel32:
                        return "AVCLevel32";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel4:
                        return "AVCLevel4";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel41:
                        return "AVCLevel41";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel42:
                        return "AVCLevel42";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel5:
                        return "AVCLevel5";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel51:
                        return "AVCLevel51";
                    case MediaCodecInfo.CodecProfileLevel.AVCLevel52:
                        return "AVCLevel52";
                    default:
                        return UNKNOWN_LEVEL;
                }
            }
            // H.263 level numbers come in tens, with 45 as the only in-between level, and map one
            // to one onto the returned names.
            case CODEC_H263:
            {
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.H263Level10:
                        return "H263Level10";
                    case MediaCodecInfo.CodecProfileLevel.H263Level20:
                        return "H263Level20";
                    case MediaCodecInfo.CodecProfileLevel.H263Level30:
                        return "H263Level30";
                    case MediaCodecInfo.CodecProfileLevel.H263Level40:
                        return "H263Level40";
                    case MediaCodecInfo.CodecProfileLevel.H263Level45:
                        return "H263Level45";
                    case MediaCodecInfo.CodecProfileLevel.H263Level50:
                        return "H263Level50";
                    case MediaCodecInfo.CodecProfileLevel.H263Level60:
                        return "H263Level60";
                    case MediaCodecInfo.CodecProfileLevel.H263Level70:
                        return "H263Level70";
                    default:
                        return UNKNOWN_LEVEL;
                }
            }
            // MPEG-4 levels include the lettered variants 0b, 3b and 4a, each matched as a
            // separate value.
            case CODEC_MPEG4:
            {
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level0:
                        return "MPEG4Level0";
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level1:
                        return "MPEG4Level1";
                    // Level 0b is listed after level 1, but since labels are matched by value, the
                    // listing order does not change the result.
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level0b:
                        return "MPEG4Level0b";
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level2:
                        return "MPEG4Level2";
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level3:
                        return "MPEG4Level3";
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level3b:
                        return "MPEG4Level3b";
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level4:
                        return "MPEG4Level4";
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level4a:
                        return "MPEG4Level4a";
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level5:
                        return "MPEG4Level5";
                    case MediaCodecInfo.CodecProfileLevel.MPEG4Level6:
                        return "MPEG4Level6";
                    default:
                        return UNKNOWN_LEVEL;
                }
            }
            // VP8 levels are named by bitstream version, 0 to 3, and not by number as other codecs
            // are.
            case CODEC_VP8:
            {
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.VP8Level_Version0:
                        return "VP8Level_Version0";
                    case MediaCodecInfo.CodecProfileLevel.VP8Level_Version1:
                        return "VP8Level_Version1";
                    case MediaCodecInfo.CodecProfileLevel.VP8Level_Version2:
                        return "VP8Level_Version2";
                    case MediaCodecInfo.CodecProfileLevel.VP8Level_Version3:
                        return "VP8Level_Version3";
                    default:
                        return UNKNOWN_LEVEL;
                }
            }
            // VP9 levels run from 1 to 6.2 in the same dotless form, e.g. level 5.1 maps to
            // "VP9Level51".
            case CODEC_VP9:
            {
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.VP9Level1:
                        return "VP9Level1";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level11:
                        return "VP9Level11";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level2:
                        return "VP9Level2";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level21:
                        return "VP9Level21";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level3:
                        return "VP9Level3";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level31:
                        return "VP9Level31";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level4:
                        return "VP9Level4";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level41:
                        return "VP9Level41";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level5:
                        return "VP9Level5";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level51:
                        return "VP9Level51";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level52:
                        return "VP9Level52";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level6:
                        return "VP9Level6";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level61:
                        return "VP9Level61";
                    case MediaCodecInfo.CodecProfileLevel.VP9Level62:
                        return "VP9Level62";
                    default:
                        return UNKNOWN_LEVEL;
                }
            }
            // MPEG-2 levels are named by their short codes; any other value, including 0, falls to
            // the default.
            case CODEC_MPEG2:
            {
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.MPEG2LevelLL:
                        return "MPEG2LevelLL";
                    case MediaCodecInfo.CodecProfileLevel.MPEG2LevelML:
                        return "MPEG2LevelML";
                    case MediaCodecInfo.CodecProfileLevel.MPEG2LevelH14:
                        return "MPEG2LevelH14";
                    case MediaCodecInfo.CodecProfileLevel.MPEG2LevelHL:
                        return "MPEG2LevelHL";
                    case MediaCodecInfo.CodecProfileLevel.MPEG2LevelHP:
                        return "MPEG2LevelHP";
                    default:
                        return UNKNOWN_LEVEL;
                }
            }
            // Dolby Vision levels join a resolution class and a frame rate in each name, e.g.
            // "DolbyVisionLevelFhd60"; the listing is not sorted by either.
            case CODEC_DOLBY_VISION:
            {
                switch (value)
                {
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelHd24:
                        return "DolbyVisionLevelHd24";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelUhd48:
                        return "DolbyVisionLevelUhd48";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelUhd30:
                        return "DolbyVisionLevelUhd30";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelUhd60:
                        return "DolbyVisionLevelUhd60";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelHd30:
                        return "DolbyVisionLevelHd30";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelUhd24:
                        return "DolbyVisionLevelUhd24";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelFhd60:
                        return "DolbyVisionLevelFhd60";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelFhd30:
                        return "DolbyVisionLevelFhd30";
                    case MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelFhd24:
                        return "DolbyVisionLevelFhd24";
                    default:
                        return UNKNOWN_LEVEL;
                }
            }
            // Same fallback as in getProfileName: an id from an unmatched MIME type ends here
            // whatever the level value.
            default:
                return UNKNOWN_LEVEL;
        }
    }

    /**
     * Maps a MIME type to a codec id by exact, case-sensitive string comparison in a fixed order,
     * e.g. "video/hevc" gives CODEC_HEVC but "VIDEO/HEVC" gives CODEC_UNKNOWN; a null mime throws
     * NullPointerException on the first equals call.
     */
    static int getCodecId(String mime)
    {
        // The first match returns at once; each MIME string appears once, so the order of the
        // checks never changes the result.
        if (mime.equals("video/avc"))
            return CODEC_AVC;

        // "video/3gpp" is the MIME type Android uses for H.263, so it maps to the H.263 tables.
        if (mime.equals("video/3gpp"))
            return CODEC_H263;

        if (mime.equals("video/mp4v-es"))
            return CODEC_MPEG4;

        // VP8 and VP9 are matched by the vendor-prefixed MIME strings Android uses for them.
        if (mime.equals("video/x-vnd.on2.vp8"))
            return CODEC_VP8;

        if (mime.equals("video/x-vnd.on2.vp9"))
            return CODEC_VP9;

        if (mime.equals("video/mpeg2"))
            return CODEC_MPEG2;

        if (mime.equals("video/hevc"))
            return CODEC_HEVC;

        // Dolby Vision has its own MIME type, so its profiles and levels are looked up apart from
        // the HEVC and AVC tables.
        if (mime.equals("video/dolby-vision"))
            return CODEC_DOLBY_VISION;

        // Audio types and any unlisted video type end here, which makes both name methods return
        // their unknown strings.
        return CODEC_UNKNOWN;
    }
}
