/*
 * Base for resolvers of media URLs: subclasses supply resolve and getPayloadUrl, while this class
 * provides the shared HTTP helpers. fetchPayload issues a GET to the prefix plus suffix given at
 * construction and returns the response body as one string, or null on any error. isUrlReachable
 * sends a short HEAD request to report whether a URL currently answers with a success code. Errors
 * are logged and turned into null or false rather than thrown.
 */
package com.calldorado.sdk.framework;

import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

abstract class MediaUrlResolver
{
    private final String urlPrefix;
    private final String urlSuffix;

    private final String TAG = "TUMediaURLResolver";

    MediaUrlResolver(String urlPrefix, String urlSuffix)
    {
        this.urlPrefix = urlPrefix;
        this.urlSuffix = urlSuffix;
    }

    abstract String resolve(String thumbnail);

    abstract String getPayloadUrl();

    String fetchPayload()
    {
        try
        {
            // Plain concatenation of prefix and suffix; Locale.ENGLISH only fixes the formatting
            // locale, and %s adds no separator between the two parts.
            String url = String.format(Locale.ENGLISH, "%s%s", urlPrefix, urlSuffix);
            URL mURL = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();

            // A fixed desktop browser user agent is sent with every payload request.
            String userAgent = "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Chrome/39.0.2171.71 Safari/537.36 Edge/12.0";

            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);

            // readResponse performs the actual request when it asks for the input stream and
            // returns null if reading fails.
            return readResponse(connection);

        }
        catch (Exception e)
        {

            Logger.log(LogLevel.ERROR.value, TAG, "Ex thrown while retrieving video payload.", e);

        }

        return null;
    }

    /**
     * Reads the whole body line by line with the platform default charset. Line breaks are
     * dropped, so a body of "a\nb" comes back as "ab".
     */
    private String readResponse(HttpURLConnection urlConnection)
    {
        InputStream inputStream = null;
        String payload = null;

        try
        {
            StringBuffer payloadBuffer = new StringBuffer();

            inputStream = new BufferedInputStream(urlConnection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine;
            while ((inputLine = reader.readLine()) != null)
            {
                payloadBuffer.append(inputLine);
            }

            payload = payloadBuffer.toString();

        }
        catch (Exception e)
        {
            Logger.log(LogLevel.WARNING.value, TAG, "Ex while retrieving payload for media.", e);
        }
        finally
        {
            try
            {
                // inputStream stays null when getInputStream throws, so the null check avoids
                // closing a stream that was never opened.
                if (inputStream != null)
                {
                    inputStream.close();
                }
            }
            catch (Exception e)
            {
                Logger.log(LogLevel.WARNING.value, TAG, "Ex while closing inputStream.", e);
            }
        }

        return payload;
    }


    /**
     * Returns true only when the URL passes URLUtil.isValidUrl and a HEAD request answers with a
     * code from 200 up to 298. Invalid URLs, other codes, timeouts and exceptions give false.
     */
    boolean isUrlReachable(String urlToCheck)
    {

        if (URLUtil.isValidUrl(urlToCheck))
        {
            try
            {
                URL url = new URL(urlToCheck);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // One-second connect and read timeouts keep the check short; when a timeout is
                // hit, the catch below returns false.
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(1000);
                connection.setRequestMethod("HEAD");

                int responseCode = connection.getResponseCode();

                // The code is already read, so the connection can be released before it is
                // checked.
                connection.disconnect();

                if (responseCode >= 200 && responseCode < 299)
                {
                    return true;
                }
            }
            catch (Exception e)
            {
                Logger.log(LogLevel.WARNING.value, TAG, "Ex while accessing media url.", e);
            }
        }
        else
        {
            Logger.log(LogLevel.WARNING.value, TAG, "Media url is not valid.", null);
        }

        return false;
    }

}
