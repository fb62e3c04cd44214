/*
 * Replaces a RatingBar's star images with supplied fill and background drawables. Each public
 * method repeats a drawable once per star, joins the copies into one strip through
 * BitmapUtil.joinDrawable, and can zoom the strips to a per-star size. dealRatingBarProgress then
 * rebuilds the bar's LayerDrawable. Its progress layer clips the fill strip, and its
 * secondary-progress and background layers use the back strip.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.RatingBar;

/**
 * 星级评分的自定义工具
 */
public class RatingBarUtil {


    public static void setCustomProgressDrawable(RatingBar ratingbar,
                                                 Drawable FillDrawable, Drawable BackDrawable) {
        // Any null argument leaves the bar unchanged.
        if ((ratingbar == null || FillDrawable == null || BackDrawable == null)) {
            return;
        }
        // One copy per star: with 5 stars, tmp holds five references to the same FillDrawable,
        // joined with 0 as the second argument.
        int level = ratingbar.getNumStars();
        Drawable tmp[] = new Drawable[level];
        for (int i = 0; i < tmp.length; ++i) {
            tmp[i] = FillDrawable;
        }
        Drawable FillDrawableData = BitmapUtil.joinDrawable(tmp, 0);

        tmp = new Drawable[level];
        for (int i = 0; i < tmp.length; ++i) {
            tmp[i] = BackDrawable;
        }
        Drawable BackDrawableData = BitmapUtil.joinDrawable(tmp, 0);

        // If either join yields null, the bar keeps its existing progress drawable.
        if (FillDrawableData != null && BackDrawableData != null) {
            dealRatingBarProgress(ratingbar, FillDrawableData, BackDrawableData);
        }
    }

    public static void setCustomProgressDrawable(RatingBar ratingbar,
                                                 Drawable FillDrawable, Drawable BackDrawable, int itemWidth,
                                                 int itemHeight) {
        if ((ratingbar == null || FillDrawable == null || BackDrawable == null)) {
            return;
        }
        int level = ratingbar.getNumStars();
        Drawable tmp[] = new Drawable[level];
        for (int i = 0; i < tmp.length; ++i) {
            tmp[i] = FillDrawable;
        }
        Drawable FillDrawableData = BitmapUtil.joinDrawable(tmp, 0);

        tmp = new Drawable[level];
        for (int i = 0; i < tmp.length; ++i) {
            tmp[i] = BackDrawable;
        }
        Drawable BackDrawableData = BitmapUtil.joinDrawable(tmp, 0);

        // Scales each strip to itemWidth times the star count by itemHeight; for example, 5 stars
        // at 20x18 give 100x18 strips.
        FillDrawableData = BitmapUtil.zoomDrawable(FillDrawableData,
                itemWidth * ratingbar.getNumStars(), itemHeight);
        BackDrawableData = BitmapUtil.zoomDrawable(BackDrawableData,
                itemWidth * ratingbar.getNumStars(), itemHeight);
        dealRatingBarProgress(ratingbar, FillDrawableData, BackDrawableData);
    }

    /**
     * 处理进度条
     * 
     * @param mRatingBar
     * @param drawable
     * @param aim
     */
    private static void dealRatingBarProgress(RatingBar mRatingBar,
                                              Drawable drawable, Drawable aim) {
        if ((mRatingBar == null || drawable == null || aim == null)) {
            return;
        }

        // The bar's current progress drawable must be a LayerDrawable, or this cast throws
        // ClassCastException.
        LayerDrawable layerDrawable = (LayerDrawable) mRatingBar
                .getProgressDrawable();
        // 获取layerList的layer数量，即progress、Secondary_progress和background数量
        Drawable[] newDrawable = new Drawable[layerDrawable
                .getNumberOfLayers()];
        for (int i = 0; i < newDrawable.length; ++i) {
            // 获取每个layer，创建对应的drawable，应用于源来源layer的id
            Drawable pd = layerDrawable.getDrawable(i);

            int id = layerDrawable.getId(i);
            switch (id) {
                case android.R.id.progress:
                    // A ClipDrawable clipped horizontally from the left shows only the rated
                    // fraction. Levels run 0 to 10000, so level 6000 shows the left 60% of a
                    // 5-star strip, which is 3 stars.
                    Drawable pretemp = new ClipDrawable(drawable,
                            Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    // Copying the old layer's level keeps the current rating visible at once; a
                    // new ClipDrawable starts at level 0 and draws nothing.
                    if (pd != null && pd instanceof ClipDrawable) {
                        ((ClipDrawable) pretemp)
                                .setLevel(((ClipDrawable) pd).getLevel());// 必须设置level
                    }
                    newDrawable[i] = pretemp;
                    break;
                case android.R.id.secondaryProgress:
                    // The secondary progress uses the back strip, clipped the same way with its
                    // old level copied.
                    Drawable secodtemp = new ClipDrawable(aim, Gravity.LEFT,
                            ClipDrawable.HORIZONTAL);
                    if (pd != null && pd instanceof ClipDrawable) {
                        ((ClipDrawable) secodtemp)
                                .setLevel(((ClipDrawable) pd).getLevel());// 必须设置level
                    }
                    newDrawable[i] = secodtemp;
                    break;
                case android.R.id.background:
                    // Unclipped full back strip, so the empty stars show under the fill.
                    newDrawable[i] = aim;
                    break;
                default:
                    // Layers with any other id are kept as they were.
                    newDrawable[i] = pd;
                    break;
            }
        }
        // 创建新的LayerDrawable
        LayerDrawable mLayerDrawable = new LayerDrawable(newDrawable);
        // 将ID设置给他
        for (int i = 0; i < newDrawable.length; ++i) {
            // Ids are copied by index so ProgressBar can find the progress and secondaryProgress
            // layers in the new drawable.
            mLayerDrawable.setId(i, layerDrawable.getId(i));
        }

        mRatingBar.setProgressDrawable(mLayerDrawable);
    }
}
