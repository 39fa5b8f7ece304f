package com.baijiayun.liveuibase.panel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.liveuibase.base.RouterViewModel;
import com.baijiayun.liveuibase.speaklist.ItemAction;
import com.baijiayun.liveuibase.speaklist.SpeakItem;
import com.baijiayun.liveuibase.speaklist.SpeakPositionHelper;
import com.baijiayun.liveuibase.speaklist.Switchable;
import com.baijiayun.liveuibase.speaklist.item.LocalItem;
import com.baijiayun.liveuibase.speaklist.item.RemoteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The speakers list of a room: the user's own picture while the recorder is on, and a picture of each
 * other user in the room, kept up to date as users come and go. Subclasses lay the pictures out.
 */
public abstract class BaseSpeakFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected RouterViewModel routerViewModel;
    protected Context contextReference;
    protected final SpeakPositionHelper positionHelper = new SpeakPositionHelper();

    protected abstract int getLayoutId();

    protected abstract ViewGroup getSpeakContainer();

    protected abstract ViewGroup.LayoutParams getSpeakLayoutParams();

    /** Shows a picture at index (-1: at the end). */
    protected abstract void addView(View child, int index, Switchable switchable);

    protected abstract void removeSwitchable(Switchable switchable);

    /** The user's own camera or microphone went on or off; a null isAudioOn means unchanged. */
    protected abstract void notifyLocalPlayableChange(boolean isVideoOn, Boolean isAudioOn);

    /** Whether shared screens and media files are shown as pictures too; the stand-in core has none. */
    protected boolean supportExtMedia() {
        return true;
    }

    /** Follow reading started: only the presenter and the user stay. */
    protected void followReadStart() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contextReference = requireContext();
        routerViewModel = new ViewModelProvider(requireActivity()).get(RouterViewModel.class);
        init(view);
        initSuccess();
    }

    protected void init(View view) {
    }

    /** Shows the user's own picture and follows the users of the room. */
    protected void initSuccess() {
        LPRecorder recorder = routerViewModel.getLiveRoom().getRecorder();
        notifyLocalPlayableChange(recorder.isVideoAttached(), recorder.isAudioAttached());
        routerViewModel.getLiveRoom().setOnUsersChangeListener(this::showRemoteUsers);
    }

    private void showRemoteUsers(List<LPUserModel> users) {
        List<String> present = new ArrayList<>();
        for (LPUserModel user : users) {
            present.add(user.userId);
        }
        for (SpeakItem item : new ArrayList<>(positionHelper.getSpeakItems())) {
            if (item instanceof RemoteItem && !present.contains(((RemoteItem) item).getIdentity())) {
                takeItemActions(positionHelper.removeItem(item));
            }
        }
        String me = routerViewModel.getLiveRoom().getCurrentUser().userId;
        for (LPUserModel user : users) {
            if (!user.userId.equals(me) && positionHelper.getSpeakItemByIdentity(user.userId) == null) {
                takeItemActions(positionHelper.processItemActions(new RemoteItem(contextReference, user)));
            }
        }
        routerViewModel.getSpeakListCount().setValue(getSpeakContainer().getChildCount());
    }

    protected void takeItemActions(List<ItemAction> actions) {
        for (ItemAction action : actions) {
            Switchable switchable = (Switchable) action.getItem();
            if (action.getAdd()) {
                addView(switchable.getView(), action.getIndex(), switchable);
            } else {
                removeSwitchable(switchable);
            }
        }
    }

    protected SpeakItem createLocalPlayableItem() {
        return new LocalItem(contextReference, routerViewModel.getLiveRoom());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        routerViewModel.getLiveRoom().setOnUsersChangeListener(null);
    }
}
