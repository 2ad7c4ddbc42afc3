package app.gazette.sync;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View page, float position)
    {
        if (position < -1) { // [-Infinity,-1)
            /*
             * This page is way off-screen to the left.
             */
            page.setAlpha(1f);

        } else if (position <= 0) { // [-1,0]
            /*
             * Use the default slide transition when moving to the left page.
             */
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);

        } else if (position <= 1) { // (0,1]
            /*
             * Fade the page out.
             */
            page.setAlpha(1 - Math.abs(position));

            /*
             * Counteract the default slide transition.
             */
            page.setTranslationX(page.getWidth() * -position);

            /*
             * Scale the page down.
             */
            page.setScaleX(1 - Math.abs(position));
            page.setScaleY(1 - Math.abs(position));
        } else { // (1,+Infinity]
            /*
             * This page is way off-screen to the right.
             */
            page.setAlpha(0);
        }
    }
}
