/*
 * Binds the pad speakers fragment layout to typed final fields in the same way. inflate loads the
 * layout, optionally adds the root to the parent, and passes it to bind. bind looks up the four
 * child ids in order, building the binding only when all are found and otherwise throwing with the
 * first missing id's resource name. The speak container field is the root itself, not a child.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.widgets.VideoGridLayer;
import com.baijiayun.liveuiee.R;
import com.google.android.flexbox.FlexboxLayout;

public final class BjyEeFragmentPadSpeakersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FlexboxLayout fragmentSpeakersContainer;

    /**
     * Filled by bind with the root view, so it is the same object as rootView and the value
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout speakContainer;

    @NonNull
    public final ImageView speaksSwitchIvClose;

    @NonNull
    public final ImageView speaksSwitchIvOpen;

    @NonNull
    public final VideoGridLayer videoGridLayer;

    private BjyEeFragmentPadSpeakersBinding(@NonNull ConstraintLayout rootView,
            @NonNull FlexboxLayout fragmentSpeakersContainer, @NonNull ConstraintLayout speakContainer,
            @NonNull ImageView speaksSwitchIvClose, @NonNull ImageView speaksSwitchIvOpen,
            @NonNull VideoGridLayer videoGridLayer) {
        this.rootView = rootView;
        this.fragmentSpeakersContainer = fragmentSpeakersContainer;
        this.speakContainer = speakContainer;
        this.speaksSwitchIvClose = speaksSwitchIvClose;
        this.speaksSwitchIvOpen = speaksSwitchIvOpen;
        this.videoGridLayer = videoGridLayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyEeFragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyEeFragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only and attaching happens below; a true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.bjy_ee_fragment_pad_speakers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyEeFragmentPadSpeakersBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id set.
        int id;
        // Same labeled-block pattern: id is set before each lookup, so a break leaves it naming
        // the missing view. For example, if both switch icons are absent, only
        // speaks_switch_iv_close is reported, because it is checked first.
        missingId: {
            id = R.id.fragment_speakers_container;
            FlexboxLayout fragmentSpeakersContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSpeakersContainer == null) {
                break missingId;
            }

            // Cast rather than looked up; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            ConstraintLayout speakContainer = (ConstraintLayout) rootView;

            id = R.id.speaks_switch_iv_close;
            ImageView speaksSwitchIvClose = ViewBindings.findChildViewById(rootView, id);
            if (speaksSwitchIvClose == null) {
                break missingId;
            }

            id = R.id.speaks_switch_iv_open;
            ImageView speaksSwitchIvOpen = ViewBindings.findChildViewById(rootView, id);
            if (speaksSwitchIvOpen == null) {
                break missingId;
            }

            id = R.id.video_grid_layer;
            VideoGridLayer videoGridLayer = ViewBindings.findChildViewById(rootView, id);
            if (videoGridLayer == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the root is cast again for the private
            // field, so it and speakContainer are the same object.
            return new BjyEeFragmentPadSpeakersBinding((ConstraintLayout) rootView, fragmentSpeakersContainer,
                    speakContainer, speaksSwitchIvClose, speaksSwitchIvOpen, videoGridLayer);
        }
        // Reached only through a break; the numeric id becomes its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
