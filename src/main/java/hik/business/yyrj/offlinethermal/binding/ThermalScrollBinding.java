/*
 * Holds typed references to the views of a horizontally scrolling strip: sixteen image-and-frame
 * pairs, two AppCompatTextViews and an inner LinearLayout, all under a HorizontalScrollView root.
 * The constructor is private, so the static bind method is the only way to build one. bind looks
 * up thirty-five ids in a fixed order below the given root and, only when every lookup succeeds,
 * passes the views positionally to the constructor. The first id not found is named in a
 * NullPointerException, so a caller gets either a complete binding or an exception, never a partly
 * filled one. Unlike the other bindings here, it has no dirty flags and no rebinding.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import hik.business.yyrj.offlinethermal.ViewIds;

public final class ThermalScrollBinding {
    /**
     * Like every view field here, this is set once by the constructor from a successful lookup, so
     * it is non-null whenever the object comes from bind.
     */
    @NonNull
    public final ImageView firstImage;
    /**
     * Each FrameLayout field is filled from the lookup right after its image, so images and frames
     * come in pairs numbered first to sixteenth.
     */
    @NonNull
    public final FrameLayout firstFrame;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final FrameLayout secondFrame;
    /**
     * Typed as AppCompatTextView, so the view carrying scrollFirstText must be that class or a
     * subclass of it; otherwise the cast in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final FrameLayout thirdFrame;
    /**
     * Looked up eighth, between the third and fourth image pairs, which is also its place in the
     * constructor's parameter list.
     */
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final FrameLayout fourthFrame;
    @NonNull
    public final ImageView fifthImage;
    @NonNull
    public final FrameLayout fifthFrame;
    @NonNull
    public final ImageView sixthImage;
    @NonNull
    public final FrameLayout sixthFrame;
    @NonNull
    public final ImageView seventhImage;
    @NonNull
    public final FrameLayout seventhFrame;
    @NonNull
    public final ImageView eighthImage;
    @NonNull
    public final FrameLayout eighthFrame;
    @NonNull
    public final ImageView ninthImage;
    @NonNull
    public final FrameLayout ninthFrame;
    @NonNull
    public final ImageView tenthImage;
    @NonNull
    public final FrameLayout tenthFrame;
    @NonNull
    public final ImageView eleventhImage;
    @NonNull
    public final FrameLayout eleventhFrame;
    @NonNull
    public final ImageView twelfthImage;
    @NonNull
    public final FrameLayout twelfthFrame;
    @NonNull
    public final ImageView thirteenthImage;
    @NonNull
    public final FrameLayout thirteenthFrame;
    /**
     * The only LinearLayout in the binding. It is looked up twenty-ninth, after the thirteenth
     * pair and before the fourteenth.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView fourteenthImage;
    @NonNull
    public final FrameLayout fourteenthFrame;
    @NonNull
    public final ImageView fifteenthImage;
    @NonNull
    public final FrameLayout fifteenthFrame;
    /**
     * The sixteenth pair is filled from the last two lookups, thirty-four and thirty-five.
     */
    @NonNull
    public final ImageView sixteenthImage;
    @NonNull
    public final FrameLayout sixteenthFrame;
    /**
     * Holds the view passed to bind, after the cast to HorizontalScrollView.
     */
    @NonNull
    private final HorizontalScrollView rootScrollView;

    /**
     * Only copies its thirty-six arguments into fields. The parameters are positional and many
     * share a type, so swapping two ImageViews or two FrameLayouts would still compile but attach
     * the wrong views to the fields.
     */
    private ThermalScrollBinding(@NonNull HorizontalScrollView rootView, @NonNull ImageView firstImage, @NonNull FrameLayout firstFrame, @NonNull ImageView secondImage, @NonNull FrameLayout secondFrame, @NonNull AppCompatTextView firstText, @NonNull ImageView thirdImage, @NonNull FrameLayout thirdFrame, @NonNull AppCompatTextView secondText, @NonNull ImageView fourthImage, @NonNull FrameLayout fourthFrame, @NonNull ImageView fifthImage, @NonNull FrameLayout fifthFrame, @NonNull ImageView sixthImage, @NonNull FrameLayout sixthFrame, @NonNull ImageView seventhImage, @NonNull FrameLayout seventhFrame, @NonNull ImageView eighthImage, @NonNull FrameLayout eighthFrame, @NonNull ImageView ninthImage, @NonNull FrameLayout ninthFrame, @NonNull ImageView tenthImage, @NonNull FrameLayout tenthFrame, @NonNull ImageView eleventhImage, @NonNull FrameLayout eleventhFrame, @NonNull ImageView twelfthImage, @NonNull FrameLayout twelfthFrame, @NonNull ImageView thirteenthImage, @NonNull FrameLayout thirteenthFrame, @NonNull LinearLayout contentLayout, @NonNull ImageView fourteenthImage, @NonNull FrameLayout fourteenthFrame, @NonNull ImageView fifteenthImage, @NonNull FrameLayout fifteenthFrame, @NonNull ImageView sixteenthImage, @NonNull FrameLayout sixteenthFrame) {
        this.rootScrollView = rootView;
        this.firstImage = firstImage;
        this.firstFrame = firstFrame;
        this.secondImage = secondImage;
        this.secondFrame = secondFrame;
        this.firstText = firstText;
        this.thirdImage = thirdImage;
        this.thirdFrame = thirdFrame;
        this.secondText = secondText;
        this.fourthImage = fourthImage;
        this.fourthFrame = fourthFrame;
        this.fifthImage = fifthImage;
        this.fifthFrame = fifthFrame;
        this.sixthImage = sixthImage;
        this.sixthFrame = sixthFrame;
        this.seventhImage = seventhImage;
        this.seventhFrame = seventhFrame;
        this.eighthImage = eighthImage;
        this.eighthFrame = eighthFrame;
        this.ninthImage = ninthImage;
        this.ninthFrame = ninthFrame;
        this.tenthImage = tenthImage;
        this.tenthFrame = tenthFrame;
        this.eleventhImage = eleventhImage;
        this.eleventhFrame = eleventhFrame;
        this.twelfthImage = twelfthImage;
        this.twelfthFrame = twelfthFrame;
        this.thirteenthImage = thirteenthImage;
        this.thirteenthFrame = thirteenthFrame;
        this.contentLayout = contentLayout;
        this.fourteenthImage = fourteenthImage;
        this.fourteenthFrame = fourteenthFrame;
        this.fifteenthImage = fifteenthImage;
        this.fifteenthFrame = fifteenthFrame;
        this.sixteenthImage = sixteenthImage;
        this.sixteenthFrame = sixteenthFrame;
    }

    /**
     * Resolves every view under rootView with findViewById, nesting one null check per id so that
     * control reaches the constructor only when all thirty-five views are present. viewId is
     * reassigned before each lookup, so when a check fails it still holds the id that was not
     * found, and the code after the nest can report it.
     */
    @NonNull
    public static ThermalScrollBinding bind(@NonNull View rootView) {
        // Starts the chain at the first image; a failure here leaves viewId at scrollFirstImage.
        int viewId = ViewIds.scrollFirstImage;
        ImageView firstImage;
        // findViewById checks rootView itself and its descendants. If the id exists on a view of
        // another type, the cast throws ClassCastException rather than returning null.
        if ((firstImage = (ImageView) rootView.findViewById(viewId)) != null) {
            // Each step repeats one pattern: set viewId, look up, test for null. Any null drops
            // out through all the closing braces to the throw at the end.
            viewId = ViewIds.scrollFirstFrame;
            FrameLayout firstFrame;
            if ((firstFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                viewId = ViewIds.scrollSecondImage;
                ImageView secondImage;
                if ((secondImage = (ImageView) rootView.findViewById(viewId)) != null) {
                    viewId = ViewIds.scrollSecondFrame;
                    FrameLayout secondFrame;
                    if ((secondFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                        // Fifth lookup. The two text views sit between image pairs rather than at
                        // the end, matching their places in the constructor's parameter list.
                        viewId = ViewIds.scrollFirstText;
                        AppCompatTextView firstText;
                        // A plain TextView with this id would throw ClassCastException here, not a
                        // NullPointerException.
                        if ((firstText = (AppCompatTextView) rootView.findViewById(viewId)) != null) {
                            viewId = ViewIds.scrollThirdImage;
                            ImageView thirdImage;
                            if ((thirdImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                viewId = ViewIds.scrollThirdFrame;
                                FrameLayout thirdFrame;
                                if ((thirdFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                    // Worked case: if this id is absent, viewId is
                                    // scrollSecondText when the test fails, and bind throws with
                                    // that id's resource name even though the seven earlier views
                                    // were found.
                                    viewId = ViewIds.scrollSecondText;
                                    AppCompatTextView secondText;
                                    if ((secondText = (AppCompatTextView) rootView.findViewById(viewId)) != null) {
                                        // From here the chain alternates image then frame for
                                        // pairs four through thirteen, twenty lookups in all
                                        // (lookups nine to twenty-eight).
                                        viewId = ViewIds.scrollFourthImage;
                                        ImageView fourthImage;
                                        if ((fourthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                            viewId = ViewIds.scrollFourthFrame;
                                            FrameLayout fourthFrame;
                                            // fourthFrame completes lookup ten.
                                            if ((fourthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                viewId = ViewIds.scrollFifthImage;
                                                ImageView fifthImage;
                                                if ((fifthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                    viewId = ViewIds.scrollFifthFrame;
                                                    FrameLayout fifthFrame;
                                                    if ((fifthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                        viewId = ViewIds.scrollSixthImage;
                                                        ImageView sixthImage;
                                                        // The views found so far live only in local
                                                        // variables. Nothing is stored in fields until the
                                                        // constructor runs, so a failure leaves no partial
                                                        // state behind.
                                                        if ((sixthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                            viewId = ViewIds.scrollSixthFrame;
                                                            FrameLayout sixthFrame;
                                                            if ((sixthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                viewId = ViewIds.scrollSeventhImage;
                                                                ImageView seventhImage;
                                                                // Lookups stop at the first missing view, so if both
                                                                // this id and a later one are absent, only this one
                                                                // is reported.
                                                                if ((seventhImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                    viewId = ViewIds.scrollSeventhFrame;
                                                                    FrameLayout seventhFrame;
                                                                    if ((seventhFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                        viewId = ViewIds.scrollEighthImage;
                                                                        ImageView eighthImage;
                                                                        // Ordering decides only which id is reported and
                                                                        // which cast fails first; a successful binding holds
                                                                        // the same views whatever the order.
                                                                        if ((eighthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                            viewId = ViewIds.scrollEighthFrame;
                                                                            FrameLayout eighthFrame;
                                                                            if ((eighthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                                viewId = ViewIds.scrollNinthImage;
                                                                                ImageView ninthImage;
                                                                                // Each findViewById walks the tree from rootView
                                                                                // again, so the cost grows with both the number of
                                                                                // ids and the size of the tree.
                                                                                if ((ninthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                                    viewId = ViewIds.scrollNinthFrame;
                                                                                    FrameLayout ninthFrame;
                                                                                    if ((ninthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                                        viewId = ViewIds.scrollTenthImage;
                                                                                        ImageView tenthImage;
                                                                                        // The tenth pair is lookups twenty-one and
                                                                                        // twenty-two.
                                                                                        if ((tenthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                                            viewId = ViewIds.scrollTenthFrame;
                                                                                            FrameLayout tenthFrame;
                                                                                            if ((tenthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                                                viewId = ViewIds.scrollEleventhImage;
                                                                                                ImageView eleventhImage;
                                                                                                // eleventhImage becomes the twenty-fourth
                                                                                                // constructor argument, counting rootView as the
                                                                                                // first.
                                                                                                if ((eleventhImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                                                    viewId = ViewIds.scrollEleventhFrame;
                                                                                                    FrameLayout eleventhFrame;
                                                                                                    if ((eleventhFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                                                        viewId = ViewIds.scrollTwelfthImage;
                                                                                                        ImageView twelfthImage;
                                                                                                        // The twelfth pair is lookups twenty-five and
                                                                                                        // twenty-six.
                                                                                                        if ((twelfthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                                                            viewId = ViewIds.scrollTwelfthFrame;
                                                                                                            FrameLayout twelfthFrame;
                                                                                                            if ((twelfthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                                                                viewId = ViewIds.scrollThirteenthImage;
                                                                                                                ImageView thirteenthImage;
                                                                                                                if ((thirteenthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                                                                    viewId = ViewIds.scrollThirteenthFrame;
                                                                                                                    FrameLayout thirteenthFrame;
                                                                                                                    // Closes the thirteenth pair at lookup twenty-eight;
                                                                                                                    // the next lookup breaks the image and frame rhythm.
                                                                                                                    if ((thirteenthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                                                                        viewId = ViewIds.scrollContentLayout;
                                                                                                                        LinearLayout contentLayout;
                                                                                                                        // Cast to LinearLayout; a container of another type
                                                                                                                        // with this id would throw ClassCastException.
                                                                                                                        if ((contentLayout = (LinearLayout) rootView.findViewById(viewId)) != null) {
                                                                                                                            viewId = ViewIds.scrollFourteenthImage;
                                                                                                                            ImageView fourteenthImage;
                                                                                                                            // Pairs fourteen to sixteen resume after
                                                                                                                            // contentLayout and end the chain at lookup
                                                                                                                            // thirty-five.
                                                                                                                            if ((fourteenthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                                                                                viewId = ViewIds.scrollFourteenthFrame;
                                                                                                                                FrameLayout fourteenthFrame;
                                                                                                                                if ((fourteenthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                                                                                    viewId = ViewIds.scrollFifteenthImage;
                                                                                                                                    ImageView fifteenthImage;
                                                                                                                                    if ((fifteenthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                                                                                        viewId = ViewIds.scrollFifteenthFrame;
                                                                                                                                        FrameLayout fifteenthFrame;
                                                                                                                                        if ((fifteenthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                                                                                            viewId = ViewIds.scrollSixteenthImage;
                                                                                                                                            ImageView sixteenthImage;
                                                                                                                                            // Second-to-last lookup; the matching frame follows.
                                                                                                                                            if ((sixteenthImage = (ImageView) rootView.findViewById(viewId)) != null) {
                                                                                                                                                viewId = ViewIds.scrollSixteenthFrame;
                                                                                                                                                FrameLayout sixteenthFrame;
                                                                                                                                                // The last check; only when this succeeds is an
                                                                                                                                                // object built.
                                                                                                                                                if ((sixteenthFrame = (FrameLayout) rootView.findViewById(viewId)) != null) {
                                                                                                                                                    // rootView is cast to HorizontalScrollView only now,
                                                                                                                                                    // after all the lookups, so a root of another type
                                                                                                                                                    // fails with ClassCastException even when every
                                                                                                                                                    // child id was found. The arguments follow lookup
                                                                                                                                                    // order, which matches the parameter order.
                                                                                                                                                    return new ThermalScrollBinding((HorizontalScrollView) rootView, firstImage, firstFrame, secondImage, secondFrame, firstText, thirdImage, thirdFrame, secondText, fourthImage, fourthFrame, fifthImage, fifthFrame, sixthImage, sixthFrame, seventhImage, seventhFrame, eighthImage, eighthFrame, ninthImage, ninthFrame, tenthImage, tenthFrame, eleventhImage, eleventhFrame, twelfthImage, twelfthFrame, thirteenthImage, thirteenthFrame, contentLayout, fourteenthImage, fourteenthFrame, fifteenthImage, fifteenthFrame, sixteenthImage, sixteenthFrame);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the id into its full
        // resource name (package, type and entry), so the message names the view rather than a
        // bare integer. An id unknown to the resources makes this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(viewId);
        // A layout lacking any of the thirty-five ids yields this exception instead of a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
