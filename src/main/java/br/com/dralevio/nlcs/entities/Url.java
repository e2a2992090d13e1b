/*
 * Holds a URL found in a text, as a serializable entity with the fixed type "URL". It also holds
 * an expanded URL, which is either passed in or resolved over the network by following HTTP
 * redirects one hop at a time. Constructors that are given no expanded URL contact the network
 * while the object is being built.
 */
package br.com.dralevio.nlcs.entities;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Url extends Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    // Same number of redirects that HttpURLConnection follows by default.
    private static final int MAX_REDIRECTS = 20;

    /**
     * The final absolute location reached, or the original string when no redirect was found.
     */
    protected String expandedUrl;

    public Url(int start, String url) {
        super(start, url);
        type = "URL";
        // This blocks on network requests before the constructor returns.
        expandedUrl = getExpandedUrl(url);
    }

    public Url(String url, String from) {
        super(url, from);
        expandedUrl = getExpandedUrl(url);
        type = "URL";
    }

    public Url(int start, String url, String expandedUrl) {
        super(start, url);
        this.expandedUrl = expandedUrl;
        type = "URL";
    }

    public Url(String url, String expandedUrl, String from) {
        super(url, from);
        this.expandedUrl = expandedUrl;
        type = "URL";
    }

    public Url(int start, String url, String expandedUrl, String from) {
        super(start, url, from);
        this.expandedUrl = expandedUrl;
        type = "URL";
    }

    public String getUrl() {
        return value;
    }

    public String getExpandedUrl() {
        return expandedUrl;
    }

    /**
     * Follows the redirect chain of a (possibly shortened) URL, up to the
     * number of redirects that HttpURLConnection follows by default.
     *
     * @param shortUrl
     * @return the last http location found, or the given URL on failure.
     */
    public static String getExpandedUrl(String shortUrl) {
        String longUrl = shortUrl;

        if (!shortUrl.startsWith("http")) {
            shortUrl = "http://" + shortUrl;
        }

        int redirects = 0;

        try {
            // The loop stops when there is no location, when the location is not absolute http(s),
            // or when the post-increment counter reaches the limit. The counter is checked only
            // after an http location, so at most 21 requests are made.
            do {
                URL url = new URL(shortUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Automatic following is turned off so that each hop's Location header can be
                // read. Asking for the header is what opens the connection.
                urlConnection.setInstanceFollowRedirects(false);
                shortUrl = urlConnection.getHeaderField("location");
                if (shortUrl != null && shortUrl.startsWith("http")) {
                    longUrl = shortUrl;
                }
            } while (shortUrl != null && shortUrl.startsWith("http") && redirects++ < MAX_REDIRECTS);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an exception, the last good location is still returned.
        return longUrl;
    }

    @Override
    public String getType() {
        return "URL";
    }
}
