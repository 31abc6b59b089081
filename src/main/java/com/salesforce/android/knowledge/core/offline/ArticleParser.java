/*
 * Pulls image references out of article field HTML so they can be fetched for offline use.
 * parseResources sends every field of an article through parseImages, which finds img tags with a
 * regex and resolves each src through parseUrl against the community URL. Images served by the
 * rtaImage servlet, which carry both eid and refid query parameters, become RtaImageResourceTarget
 * objects pairing the original URL with a REST path. Every other image becomes a plain
 * ResourceTarget. The only state is the community scheme and host, set once in the constructor.
 */
package com.salesforce.android.knowledge.core.offline;

import android.text.Html;

import http.WebUrl;

import com.salesforce.android.knowledge.core.model.ArticleDetails;

import http.OkHttpWebUrl;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

class ArticleParser {

    /**
     * Group 1 is the raw src value. Only double-quoted src attributes match, and the value may
     * still hold HTML entities such as &amp;.
     */
    private static final Pattern IMAGE_TAG_PATTERN = Pattern.compile("<img[^>]+src=\"([^\"]+)\"[^>]*>");
    /**
     * Query parameter names that isRtaImageUrl requires and parseRtaImageResourceTarget reads.
     */
    private static final String QUERY_ARTICLE_ID_KEY = "eid";
    private static final String QUERY_REFERENCE_ID_KEY = "refid";

    /**
     * Supplies the scheme and host for root-relative sources; null when the constructor's string
     * did not parse, and then parseUrl returns null for every source that starts with a single
     * slash.
     */
    private final WebUrl mCommunityUrl;

    public ArticleParser(String communityUrl) {
        HttpUrl httpUrl = HttpUrl.parse(communityUrl);
        mCommunityUrl = httpUrl != null ? new OkHttpWebUrl(httpUrl) : null;
    }

    private WebUrl buildRtaImageUrl(WebUrl imageUrl, String articleType, String articleId, String fieldName, String referenceId) {
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme("https");
        builder.host(imageUrl.host());
        builder.addPathSegments("services/data");
        builder.addPathSegment("v44.0");
        builder.addPathSegment("sobjects");
        builder.addPathSegment(articleType);
        builder.addPathSegment(articleId);
        builder.addPathSegment("richTextImageFields");
        builder.addPathSegment(fieldName);
        builder.addPathSegment(referenceId);
        return new OkHttpWebUrl(builder.build());
    }

    public boolean isRtaImageUrl(WebUrl webUrl) {
        return webUrl.path().endsWith("/servlet/rtaImage")
                && webUrl.queryParameter(QUERY_ARTICLE_ID_KEY) != null
                && webUrl.queryParameter(QUERY_REFERENCE_ID_KEY) != null;
    }

    /**
     * Targets come back in the order their img tags appear, and repeats are kept, so the same src
     * written twice gives two targets; a null field value gives an empty list.
     */
    public List<ResourceTarget> parseImages(ArticleDetails article, ArticleDetails.Field field) {
        List<ResourceTarget> imageTargets = new LinkedList<>();

        if (field.getValue() == null) {
            return imageTargets;
        }

        Matcher matcher = IMAGE_TAG_PATTERN.matcher(field.getValue());

        while (matcher.find()) {
            WebUrl imageUrl = parseUrl(matcher.group(1));
            if (imageUrl == null) {
                // Sources that are not valid http(s) URLs cannot be cached
                continue;
            }
            if (isRtaImageUrl(imageUrl)) {
                RtaImageResourceTarget target = parseRtaImageResourceTarget(imageUrl, article, field);
                imageTargets.add(target);
            } else {
                imageTargets.add(new ResourceTarget(imageUrl));
            }
        }

        return imageTargets;
    }

    public List<ResourceTarget> parseResources(ArticleDetails article) {
        List<ResourceTarget> targets = new LinkedList<>();

        List<ArticleDetails.Field> fields = article.getFields();
        for (ArticleDetails.Field field : fields) {
            targets.addAll(parseImages(article, field));
        }

        return targets;
    }

    /**
     * Precondition: isRtaImageUrl returned true, otherwise get(0) has no value to read. Only the
     * first eid and refid values are used. The article id comes from the URL, while the type comes
     * from the article and the field name from the field.
     */
    public RtaImageResourceTarget parseRtaImageResourceTarget(WebUrl imageUrl, ArticleDetails articleDetails, ArticleDetails.Field field) {
        String articleId = imageUrl.queryParameterValues(QUERY_ARTICLE_ID_KEY).get(0);
        String referenceId = imageUrl.queryParameterValues(QUERY_REFERENCE_ID_KEY).get(0);
        WebUrl rtaImageUrl = buildRtaImageUrl(imageUrl, articleDetails.getArticleType(), articleId, field.getName(), referenceId);
        return new RtaImageResourceTarget(imageUrl, rtaImageUrl);
    }

    public WebUrl parseUrl(String raw) {
        String urlString = raw;
        if (urlString.startsWith("//")) {
            urlString = String.format("https:%s", urlString);
        } else if (urlString.startsWith("/")) {
            if (mCommunityUrl == null) {
                return null;
            }
            urlString = String.format("%s://%s%s", mCommunityUrl.scheme(), mCommunityUrl.host(), urlString);
        }
        // Entities are decoded after the prefixing, so "?a=1&amp;b=2" reaches HttpUrl as
        // "?a=1&b=2".
        urlString = Html.fromHtml(urlString).toString();
        HttpUrl httpUrl = HttpUrl.parse(urlString);
        return httpUrl != null ? new OkHttpWebUrl(httpUrl) : null;
    }
}
