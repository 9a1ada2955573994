/*
 * Fades each intro page's title, description and image while it is partly on screen during a
 * swipe; pages fully off screen or exactly centered get no change.
 */
package es.brararex.intro;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.R;

/**
 * Class used for creating the animations between {@link IntroFragment intro fragments}
 */
public class IntroPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position)
    {
    	int pageNum = (Integer)view.getTag();
    	int pageWidth = view.getWidth();

    	float absPos = Math.abs(position);
	    if (position <= -1.0f || position >= 1.0f) {

	    } else if (position == 0.0f) {
	    	
	    } else {

	        // Title fade
	        View text = view.findViewById(R.id.title);
	        // Alpha is 1 - |position|: a page at position -0.25 gets alpha 0.75 and fades toward 0
	        // as it nears a full page away.
	        text.setAlpha( 1.0f - absPos );

	        View desc = view.findViewById(es.teldanor.travel.R.id.description);
	        desc.setAlpha(1.0f - absPos );
            desc.setTranslationX(1.3f );

            View img = view.findViewById(es.teldanor.travel.R.id.mainImage);
            if(img != null) {
                img.setAlpha(1.0f - absPos );
                img.setTranslationX(1.1f );
            }
	     }
    }
}
