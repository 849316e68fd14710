/*
 * Turns a YellowTipsInfo into a RouteCarYBannerModel that a banner view can render. The one static
 * method copies the info and its type into a new model. It asks the YellowTipsController singleton
 * for the title and content text of that type. It then sets seven visibility flags from a table
 * keyed by the type code. Every branch writes all seven flags in the same order: icon, title,
 * content, end points, end buttons, arrow, bottom divider. No flag keeps a value from elsewhere,
 * and codes that are not listed use the default set.
 */
package com.baidu.navisdk.module.yellowtips.model;

import com.baidu.navisdk.module.yellowtips.controller.YellowTipsController;

public class YellowTipsModelFactory {
    /**
     * Returns null for null input; otherwise returns a new model each call, whose flags depend
     * only on getType().
     */
    public static RouteCarYBannerModel createParams(YellowTipsInfo mYellowTipsModel) {
        if (mYellowTipsModel == null) {
            return null;
        }

        RouteCarYBannerModel bannerModel = new RouteCarYBannerModel();
        // The raw info is kept on the model so that views can read fields beyond title and
        // content, such as the end button list that the end tips view uses.
        bannerModel.setYellowTipsInfo(mYellowTipsModel);
        bannerModel.setType(mYellowTipsModel.getType());
        // Title and content are looked up by the type code alone; nothing else from the info is
        // passed to the controller.
        bannerModel.setTitle(YellowTipsController.getInstance().getTitle(mYellowTipsModel.getType()));
        bannerModel.setContent(YellowTipsController.getInstance().getContent(mYellowTipsModel.getType()));
        // 根据提示类型决定横幅中各部分是否显示
        switch (mYellowTipsModel.getType()) {
            // Type 0 shows every part except the arrow, including the bottom divider; type 37 uses
            // the same set.
            case 0:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(true);
                break;
            // Type 1 is type 0 without the title; type 16 repeats this set.
            case 1:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(true);
                break;
            // Type 2 is a compact arrow row: icon, content and arrow, with no end points, end
            // buttons or divider. Types 11, 12 and 17 repeat it.
            case 2:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(false);
                bannerModel.setShowEndButtons(false);
                bannerModel.setShowArrow(true);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 3 shows icon, title, content, end points and end buttons, but no arrow or
            // divider. Types 23, 36, 39, 48 and 50 share this set.
            case 3:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 4 is type 3 without the icon; types 43 and 44 match it.
            case 4:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 5 sets exactly the same flags as the default branch: icon and content with end
            // points and end buttons, and no title, arrow or divider.
            case 5:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 6 also equals the default set.
            case 6:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 7 drops both icon and title, leaving content with end points and end buttons.
            // Types 9, 10, 14, 15, 27, 42, 45 and 46 are identical.
            case 7:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 8 is one of the two types, with 13, that hide the content; here only the icon
            // and the arrow stay visible.
            case 8:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(false);
                bannerModel.setShowEndPoints(false);
                bannerModel.setShowEndButtons(false);
                bannerModel.setShowArrow(true);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 9 matches type 7: content with end points and end buttons only.
            case 9:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 10 matches type 7 as well.
            case 10:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 11 repeats the type 2 arrow row.
            case 11:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(false);
                bannerModel.setShowEndButtons(false);
                bannerModel.setShowArrow(true);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 12 repeats the type 2 arrow row.
            case 12:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(false);
                bannerModel.setShowEndButtons(false);
                bannerModel.setShowArrow(true);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 13 hides the content but keeps icon, title, end points and end buttons, so the
            // title is the only text line.
            case 13:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(false);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 14 matches type 7.
            case 14:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 15 matches type 7.
            case 15:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 16 matches type 1 and keeps the bottom divider, which most types hide.
            case 16:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(true);
                break;
            // Type 17 repeats the type 2 arrow row.
            case 17:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(false);
                bannerModel.setShowEndButtons(false);
                bannerModel.setShowArrow(true);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 20 equals the default set; codes 18 and 19 have no case, reach the default and
            // end up with the same flags.
            case 20:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 21 shows icon, title and content only, with no end points, end buttons, arrow
            // or divider.
            case 21:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(false);
                bannerModel.setShowEndButtons(false);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 22 equals the default set.
            case 22:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 23 matches type 3.
            case 23:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 24 equals the default set, as do types 25 and 26 that follow.
            case 24:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            case 25:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            case 26:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 27 matches type 7.
            case 27:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 32 is the only case that shows both end points and the arrow; end buttons stay
            // hidden and the bottom divider is shown. Codes 28 to 31 have no case and use the
            // default.
            case 32:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(false);
                bannerModel.setShowArrow(true);
                bannerModel.setShowBottomDivider(true);
                break;
            // Type 36 matches type 3; codes 33 to 35 fall to the default.
            case 36:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 37 matches type 0, bottom divider included.
            case 37:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(true);
                break;
            // Type 39 matches type 3; code 38 falls to the default.
            case 39:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 42 matches type 7; codes 40 and 41 fall to the default.
            case 42:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Types 43 and 44 match type 4: title shown without the icon.
            case 43:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            case 44:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Types 45 and 46 match type 7.
            case 45:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            case 46:
                bannerModel.setShowIcon(false);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 48 matches type 3; code 47 falls to the default.
            case 48:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 49 equals the default set.
            case 49:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Type 50 matches type 3.
            case 50:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(true);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
            // Any code not listed, including negatives and values above 50, lands here. It gets
            // icon, content, end points and end buttons, with no title, arrow or divider. For
            // example, type 30 has no case and receives exactly these flags.
            default:
                bannerModel.setShowIcon(true);
                bannerModel.setShowTitle(false);
                bannerModel.setShowContent(true);
                bannerModel.setShowEndPoints(true);
                bannerModel.setShowEndButtons(true);
                bannerModel.setShowArrow(false);
                bannerModel.setShowBottomDivider(false);
                break;
        }
        // Across all branches the arrow is shown only where end buttons are hidden, and content is
        // hidden only for types 8 and 13.
        return bannerModel;
    }
}
