/*
 * Base type of every search result item: id, name, url, and a resultType read from the class_name
 * JSON field. Subclasses extend setUpViewHolder to add a subtitle after the title set here.
 * navigateToContent sends the item to the router method that matches its type, falling back to
 * opening its url as web content.
 */
package com.melrara.android.model.result;

import com.squareup.moshi.Json;
import com.melrara.android.search.SearchResultRouter;
import com.melrara.android.search.results.ResultItemViewHolder;

import java.io.Serializable;
import java.lang.reflect.Type;

public abstract class Result implements Serializable {

    public static final String HEADER_VIEW = "header";
    public static final String ITEM_VIEW = "item";
    public static final String FOOTER_VIEW = "footer";
    public static final String RECENT_SEARCH_VIEW = "recent";

    private static final long serialVersionUID = 7430607117060594497L;

    /**
     * Each JSON class_name value maps to the subclass to build, so a reader can pick the concrete
     * Result type from classType. STREAM and DEMO_STREAM share StreamResult.
     */
    public enum ResultType {
        @Json(name = "LifeArticle") LIFE_ARTICLE(LifeArticleResult.class),
        @Json(name = "Stream") STREAM(StreamResult.class),
        @Json(name = "DemoStream") DEMO_STREAM(StreamResult.class),
        @Json(name = "GroupClassName") GROUP_CLASS_NAME(GroupClassNameResult.class),
        @Json(name = "Club") CLUB(ClubResult.class),
        @Json(name = "Plan") PLAN(PlanResult.class);

        public final Type classType;

        ResultType(Type classType) {
            this.classType = classType;
        }
    }

    public String id;
    public String name;
    @Json(name = "class_name") public ResultType resultType;

    public String url;

    public void setUpViewHolder(ResultItemViewHolder holder) {
        holder.setTitle(name);
        holder.useDefaultClickListener();
    }

    public void navigateToContent(SearchResultRouter router) {
        // A null resultType makes this switch throw NullPointerException. LIFE_ARTICLE and
        // DEMO_STREAM have no case here and go to web content with url.
        switch (resultType) {
            case STREAM:
                router.navigateToWorkout(this);
                break;
            case GROUP_CLASS_NAME:
                router.navigateToClass(this);
                break;
            case CLUB:
                router.navigateToClub(this);
                break;
            case PLAN:
                router.navigateToPlan(this);
                break;
            default:
                router.navigateToWebContent(url);
                break;
        }
    }

    public String getViewType() {
        return ITEM_VIEW;
    }

    /**
     * Returns this so the call can be chained after creating a result.
     */
    public Result setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

}
