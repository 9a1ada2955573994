package es.brararex.travelclub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.brararex.travelclub.R;

/**
 * Hosts fly_layout and attaches itself to the given container as soon as it is built, so callers
 * only construct it. Image loading and both clicks are handed to the delegate.
 */
public class FlyView extends ConstraintLayout {

    private OnFlyViewDelegate delegate;
    private ViewGroup container;

    private ImageView imageFly;
    private ImageView imageCloseFly;

    public FlyView(Context context, OnFlyViewDelegate delegate, ViewGroup container) {
        super(context);

        // Both fields must be set before init(), which calls the delegate and adds this view to
        // the container.
        this.delegate = delegate;
        this.container = container;

        init();
    }

    public FlyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FlyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.fly_layout, this);

        imageFly = findViewById(R.id.image_fly);
        imageCloseFly = findViewById(R.id.close_fly);

        // The delegate fills both images before the click listeners are attached. A view
        // inflated from XML has no delegate yet.
        if (delegate != null) {
            delegate.onImageFlyToLoad(imageFly);
            delegate.onImageCloseFlyToLoad(imageCloseFly);
        }

        imageFly.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null) {
                    delegate.onFlyClicked();
                }
            }
        });

        imageCloseFly.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null) {
                    delegate.onCloseClicked();
                }
            }
        });

        // The view adds itself here, so the caller must not add it again; a view that already has
        // a parent cannot be added twice. A view inflated from XML gets its parent from the layout.
        if (container != null) {
            container.addView(this);
        }
    }

    public interface OnFlyViewDelegate {
        void onImageFlyToLoad(ImageView imageView);
        void onImageCloseFlyToLoad(ImageView imageView);
        void onFlyClicked();
        void onCloseClicked();
    }
}
