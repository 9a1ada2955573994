/*
 * Holds the text, images, colors and button links of one intro page and carries them between
 * components as JSON. Pages are made with Builder, which needs a page number and an image and
 * defaults the rest, or with the no-arg constructor and setters. IntroAdapter serializes each page
 * into an IntroFragment's arguments. The fragment deserializes it in onCreate and then reads the
 * getters to style its views. EMPTY marks an int style field as unset, and the fragment skips most
 * such fields instead of applying them.
 */
package es.brararex.intro;

import android.graphics.Typeface;

import com.google.gson.Gson;

/**
 * Class to save data contained in the object
 */
public class IntroPage
{

    /** The page of this fragment */
    private int page;
    /** The title of this fragment */
    private String title;
	/** The resource ID of the image */
	private int imageDrawable;
    /** The text of this fragment */
    private String bottomText;
	/** The title bottom text of this fragment */
	private String titleBottomText;
	/** The color for the title bottom text */
	private int titleBottomTextColor;
	/** The color for the text */
	private int bottomTextColor;
	/** The color for the exit button text */
	private int exitTextColor;
	/** The color for the background */
	private int backgroundColor;
	/** The drawable for this fragment */
	private int backgroundDrawable;
	/** The top button text fot this fragment */
	private String textButtonTop;
	/** The bottom button text */
	private String textButtonBottom;
    /** The bottom button drawable */
    private int backgroundDrawableBottom;
	/** The class name the top button launches */
	private String linkButtonTop;
	/** The class name the bottom button launches */
	private String linkButtonBot;
	/** The Typeface. Transient: it holds a native font, so serialize leaves it out and a page read
	 * back by deserialize has none. */
	private transient Typeface typeface;
	/** Sp text size*/
	private int bottomTextSizeSP;
	/**
	 * Size in sp for the title-bottom text; Builder defaults it to 24 and bottomTextSizeSP to 18,
	 * while the no-arg constructor leaves both, like every int field, at 0 rather than EMPTY.
	 */
	private int titleBottomTextSizeSP;

	//Empty
	public final static int EMPTY = -1;

	/**
	 * Only Builder.build calls this; it copies each builder field, so changing the builder
	 * afterwards does not alter a page already built.
	 */
	private IntroPage(Builder builder)
    {
        page                    = builder.page;
        title                   = builder.title;
        imageDrawable           = builder.imageDrawable;
        exitTextColor           = builder.exitTextColor;
        bottomTextColor         = builder.bottomTextColor;
        bottomTextSizeSP        = builder.bottomTextSizeSP;
        bottomText              = builder.bottomText;
        titleBottomTextColor    = builder.titleBottomTextColor;
        titleBottomTextSizeSP   = builder.titleBottomTextSizeSP;
        titleBottomText         = builder.titleBottomText;
        backgroundColor         = builder.backgroundColor;
        backgroundDrawable      = builder.backgroundDrawable;
        textButtonTop           = builder.textButtonTop;
        textButtonBottom        = builder.textButtonBottom;
        backgroundDrawableBottom= builder.backgroundDrawableBottom;
        typeface                = builder.typeface;
        linkButtonTop           = builder.linkButtonTop;
        linkButtonBot           = builder.linkButtonBot;
    }

    /**
     * Used by deserialize when given null; all fields keep Java defaults (0 or null), so none of
     * the Builder defaults apply.
     */
    public IntroPage() {}

	/**
	 * The fragment passes this value straight to setTextColor as a color, whereas
	 * titleBottomTextColor and exitTextColor are resolved as color resource IDs.
	 */
	public int getBottomTextColor() {
		return bottomTextColor;
	}

	public int getBottomTextSizeSP() {
		return bottomTextSizeSP;
	}

	public void setBottomTextSizeSP(int bottomTextSizeSP) {
		this.bottomTextSizeSP = bottomTextSizeSP;
	}

	public void setBottomTextColor(int bottomTextColor) {
		this.bottomTextColor = bottomTextColor;
	}

	public String getTitleBottomText() {
		return titleBottomText;
	}
    public int getTitleBottomTextColor() {
        return titleBottomTextColor;
    }

    public int getTitleBottomTextSizeSP() {
        return titleBottomTextSizeSP;
    }

	/**
	 * IntroFragment sets this as its root view tag, and IntroPageTransformer casts the tag back to
	 * Integer.
	 */
	public int getPage() {
		return page;
	}

	public String getTitle() {
		return title;
	}

	public int getImageDrawable() {
		return imageDrawable;
	}

	public String getBottomText() {
		return bottomText;
	}

	/**
	 * The fragment applies the color first and then the drawable, so when both are set the
	 * drawable replaces the color.
	 */
	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getBackgroundDrawable() {
		return backgroundDrawable;
	}

	public String getTextButtonTop() {
		return textButtonTop;
	}
    public String getTextButtonBottom() {
        return textButtonBottom;
    }

    public int getBackgroundDrawableBottom() {
        return backgroundDrawableBottom;
    }


	/**
	 * Read only when the top button has text; the fragment then resolves it with
	 * ContextCompat.getColor.
	 */
	public int getExitTextColor() {
		return exitTextColor;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageDrawable(int imageDrawable) {
		this.imageDrawable = imageDrawable;
	}

	public void setBottomText(String bottomText) {
		this.bottomText = bottomText;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setBackgroundDrawable(int backgroundDrawable) {
		this.backgroundDrawable = backgroundDrawable;
	}

	public void setTextButtonTop(String textButtonTop) {
		this.textButtonTop = textButtonTop;
	}

	public void setTextButtonBottom(String textButtonBottom) {
		this.textButtonBottom = textButtonBottom;
	}

	public void setBackgroundDrawableBottom(int backgroundDrawableBottom) {
		this.backgroundDrawableBottom = backgroundDrawableBottom;
	}

	public void setExitTextColor(int exitTextColor) {
		this.exitTextColor = exitTextColor;
	}

	public void setTypeface(Typeface typeFace) {
		this.typeface = typeFace;
	}

    /**
     * When non-null, the fragment applies it to the title, both description texts and both
     * buttons.
     */
    public Typeface getTypeface() { return this.typeface; }

	/**
	 * A fully qualified class name that the fragment loads with Class.forName and starts as an
	 * activity; a name that fails to load just skips the launch, and the exit callback still runs.
	 */
	public String getLinkButtonTop() {
		return linkButtonTop;
	}

	public void setLinkButtonTop(String linkButtonTop) {
		this.linkButtonTop = linkButtonTop;
	}

	public String getLinkButtonBot() {
		return linkButtonBot;
	}

	public void setLinkButtonBot(String linkButtonBot) {
		this.linkButtonBot = linkButtonBot;
	}


	public void setTitleBottomText(String titleBottomText) {
		this.titleBottomText = titleBottomText;
	}

	public void setTitleBottomTextColor(int titleBottomTextColor) {
		this.titleBottomTextColor = titleBottomTextColor;
	}

	public void setTitleBottomTextSizeSP(int titleBottomTextSizeSP) {
		this.titleBottomTextSizeSP = titleBottomTextSizeSP;
	}

	/** Serializes the object */
    public String serialize() {
        // A new Gson instance is made per call; the JSON holds every non-transient field,
        // including the link class names, and is what IntroFragment.newInstance stores under its
        // PAGE argument.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /** Deserializes the object */
    public static IntroPage deserialize(String s) {
        Gson gson = new Gson();
        IntroPage page;
        // A null string yields a blank page instead of failing; malformed JSON makes Gson throw
        // JsonSyntaxException.
        if(s != null) page = gson.fromJson(s, IntroPage.class);
        else page = new IntroPage();

        return page;
    }

	/**
	 * Fluent builder: each setter stores one value and returns this, so calls can chain in any
	 * order with build at the end.
	 */
	public static class Builder {

		private String title;
		private String bottomText;
		private String titleBottomText;
		private String textButtonTop;
		private String textButtonBottom;
		private String linkButtonTop;
		private String linkButtonBot;

		private Typeface typeface;

		/**
		 * EMPTY (-1) is what the fragment treats as "keep the layout's styling",
		 * except for exitTextColor, which it always resolves.
		 */
		private int bottomTextColor = EMPTY;
		/**
		 * Text sizes in sp used when the caller sets none.
		 */
		private int bottomTextSizeSP = 18;
		private int titleBottomTextColor = EMPTY;
		private int titleBottomTextSizeSP = 24;
		private int exitTextColor = EMPTY;
		private int backgroundColor = EMPTY;
		private int backgroundDrawable = EMPTY;
        private int backgroundDrawableBottom = EMPTY;

		/**
		 * Required through the constructor and never changed afterwards; page numbers are not
		 * checked for range or duplicates.
		 */
		private final int page;
		private final int imageDrawable;

		public Builder(int page, int imageDrawable) {
			this.page = page;
			this.imageDrawable = imageDrawable;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitleBottomText(String title) {
			this.titleBottomText = title;
			return this;
		}

		public Builder setTitleBottomTextSizeSP(int size) {
			this.titleBottomTextSizeSP = size;
			return this;
		}

		public Builder setTitleBottomTextColor(int color) {
			this.titleBottomTextColor = color;
			return this;
		}

		public Builder setBottomText(String bottomText) {
			this.bottomText = bottomText;
			return this;
		}

		public Builder setBottomTextSizeSP(int size) {
			this.bottomTextSizeSP = size;
			return this;
		}

		public Builder setBottomTextColor(int color) {
			this.bottomTextColor = color;
			return this;
		}

		public Builder setExitTextColor(int exitTextColor) {
			this.exitTextColor = exitTextColor;
			return this;
		}

		public Builder setBackgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public Builder setBackgroundDrawable(int backgroundDrawable) {
			this.backgroundDrawable = backgroundDrawable;
			return this;
		}

		public Builder setTextButtonTop(String textButtonTop) {
			this.textButtonTop = textButtonTop;
			return this;
		}

		public Builder setTextButtonBottom(String textButtonBottom) {
			this.textButtonBottom = textButtonBottom;
			return this;
		}

		public Builder setBackgroundDrawableBottom(int backgroundDrawableBottom) {
			this.backgroundDrawableBottom = backgroundDrawableBottom;
			return this;
		}

		public Builder setTypeface(Typeface typeFace) {
			this.typeface = typeFace;
			return this;
		}

		public Builder setLinkButtonTop(String linkButtonTop) {
			this.linkButtonTop = linkButtonTop;
			return this;
		}

		public Builder setLinkButtonBot(String linkButtonBot) {
			this.linkButtonBot = linkButtonBot;
			return this;
		}

		/**
		 * Each call makes a separate page; pages built from one builder share its strings and
		 * typeface reference.
		 */
		public IntroPage build() {
			return new IntroPage(this);
		}
	}
}
