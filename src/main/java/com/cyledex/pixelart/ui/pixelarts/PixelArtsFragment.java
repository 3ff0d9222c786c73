/*
 * Shows a two-column grid of pixel arts in one of three modes read from the fragment arguments:
 * the category list (category id 0 and no WIP flag), the pictures of one category, or the
 * work-in-progress list. onCreateView records the category in AppDatabase, observes the matching
 * paged list from PixelArtsViewModel and feeds it to PixelArtsAdapter. A click on a category
 * pushes a new instance of this fragment for that category. A click on a picture goes through
 * openPixelArtColor, which shows the purchase dialog or an ad before starting
 * PixelArtColorActivity, and an ad follows its return for non-premium users.
 */
package com.cyledex.pixelart.ui.pixelarts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.db.AppDatabase;
import com.cyledex.pixelart.db.model.PixelArt;
import com.cyledex.pixelart.db.model.PixelArtsViewModel;
import com.cyledex.pixelart.ui.pixelartcolor.PixelArtColorActivity;
import com.cyledex.pixelart.utils.AdHelper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The fragment to show the categories or the Pixel Arts of the category
 */
public class PixelArtsFragment extends Fragment {

    public final static String TAG = "PixelArtsFragment";

    /**
     * Argument keys read by getCategoryId and isShowWIPList; each setter stores its key in a fresh
     * bundle.
     */
    public final static String ARG_CATEGORY_ID = "category_id";
    public final static String IS_SHOW_WIP_LIST = "is_show_wip_list";
    /**
     * Request code passed to startActivityForResult in openPixelArtColor and matched in
     * onActivityResult.
     */
    public final static int PIXEL_ART_COLOR_REQUEST = 1;

    public TextView mErrorMessage;
    public View mErrorView;

    public RecyclerView recList;

    public PixelArtsAdapter pixelArtsAdapter;

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Registered in onResume and unregistered in onPause; its onReceive ignores every broadcast,
     * so connectivity changes currently have no effect.
     */
    public BroadcastReceiver mConnectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * @return the current category to show on the screen
     */
    public int getCategoryId() {
        // Without arguments the id is 0, and Bundle.getInt also yields 0 when only the WIP flag
        // was set, so both cases fall into the category-list or WIP branches rather than a single
        // category.
        Bundle args = getArguments();
        if (args != null)
            return args.getInt(ARG_CATEGORY_ID);
        return 0;
    }

    public boolean isShowWIPList() {
        // Bundle.getBoolean gives false when the key is absent, e.g. for a fragment built with
        // setCategoryId.
        Bundle args = getArguments();
        if (args != null)
            return args.getBoolean(IS_SHOW_WIP_LIST);
        return false;
    }

    /**
     * Hide the error view
     */
    private void checkForUserVisibleErrors() {
        // Called at the start of every item click, so any message shown earlier disappears on the
        // next tap.
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Show an error message on the error view
     */
    private void showVisibleError(int messageId) {
        // Uses the views found in onCreateView, so this must not run before the view exists.
        mErrorMessage.setText(messageId);
        mErrorMessage.setBackgroundResource(R.color.error_message_background);
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Show a warning message on the error view
     */
    private void showVisibleWarning(int messageId) {
        // Same view as showVisibleError; only the background colour differs, so a later call
        // replaces the earlier message.
        mErrorMessage.setText(messageId);
        mErrorMessage.setBackgroundResource(R.color.warning_message_background);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ad is shown whenever the colouring screen returns, whatever the result code.
        if (requestCode == PIXEL_ART_COLOR_REQUEST) {
            if (!PixelArtsActivity.isPremium())
                AdHelper.showAfterPixelsAd(getActivity());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_pixelarts, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pixelarts_list, container, false);

        mErrorView = rootView.findViewById(R.id.loading_error);
        mErrorMessage = mErrorView.findViewById(R.id.error_message);

        recList = rootView.findViewById(R.id.cardList);
        // Two items per row.
        recList.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        pixelArtsAdapter = new PixelArtsAdapter();

        // prepare the repository
        AppDatabase.setCurrentPixelArtCategory(getCategoryId());
        // The view model is scoped to this fragment, so it survives configuration changes but not
        // the fragment itself.
        PixelArtsViewModel viewModel = ViewModelProviders.of(this).get(PixelArtsViewModel.class);
        // In each branch a null LiveData means nothing is observed and the grid stays empty;
        // observing with the view lifecycle owner stops updates when the view is destroyed.
        if (isShowWIPList()) {
            if (viewModel.pixelArtWIP != null)
                viewModel.pixelArtWIP.observe(getViewLifecycleOwner(), pixelArtsAdapter::submitList);
        } else if (getCategoryId() != 0) {
            if (viewModel.pixelArtList != null)
                viewModel.pixelArtList.observe(getViewLifecycleOwner(), pixelArtsAdapter::submitList);
        } else {
            // Category-list mode: same source as a single category, but every loaded item is
            // flagged before submission.
            if (viewModel.pixelArtList != null)
                viewModel.pixelArtList.observe(getViewLifecycleOwner(), new Observer<PagedList<PixelArt>>() {
                    @Override
                    public void onChanged(final PagedList<PixelArt> pixelArts) {
                        // flag the title vignette for special processing
                        for (PixelArt pa : pixelArts) {
                            // Every item in the category list is flagged so the view holder shows
                            // the counter and the full-colour vignette. Items not loaded yet are
                            // null here; PixelArtsViewModel flags each page as it loads.
                            if (pa != null)
                                pa.isCategoryVignette = true;
                        }
                        // Items flagged here are later shown by the view holder with their counter
                        // and full-colour pixels instead of the greyed picture.
                        pixelArtsAdapter.submitList(pixelArts);
                    }
                });
        }

        recList.setAdapter(pixelArtsAdapter);
        // Item size does not depend on the adapter content, letting the RecyclerView skip relayout
        // of the list on changes.
        recList.setHasFixedSize(true);

        pixelArtsAdapter.setOnItemClickListener((view, position) -> {
            // clear error messages on click
            checkForUserVisibleErrors();

            // Same mode test as in the observation setup above; it decides whether a tap opens a
            // category or a picture.
            if (getCategoryId() == 0 && !isShowWIPList()) {
                // show the categories list
                if (pixelArtsAdapter.getCurrentList() != null) {
                    // Position comes from the view holder's adapter position; an unloaded
                    // placeholder of the paged list returns null and the tap is ignored.
                    PixelArt pixelArt = pixelArtsAdapter.getCurrentList().get(position);
                    if (pixelArt != null) {
                        // firebaseAnalytics is only assigned in onStart, so the event is skipped
                        // while it is still null.
                        if (firebaseAnalytics != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(pixelArt.id));
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pixelArt.title);
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "pixel category");
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        }

                        PixelArtsFragment fragment = new PixelArtsFragment();
                        // The new fragment carries only the category id, so its WIP flag reads
                        // false and it lists the pictures of that category.
                        fragment.setCategoryId(pixelArt.id);

                        // The title and back button are set here before the transaction; the back
                        // stack entry lets Back return to the category list.
                        getActivity().setTitle(pixelArt.title);

                        // display the back button on the toolbar
                        ((PixelArtsActivity) getActivity()).showBackButton(true);

                        // replace the current list with the content of the category
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.main_container, fragment, "pixelarts_in_category")
                                .addToBackStack(null)
                                .commit();
                    }
                }
            } else {
                if (pixelArtsAdapter.getCurrentList() != null) {
                    PixelArt pixelArt = pixelArtsAdapter.getCurrentList().get(position);
                    if (pixelArt != null) {
                        // A non-null wipPixels marks a picture already started; fresh pictures
                        // open directly without the dialog.
                        if (pixelArt.wipPixels != null) {
                            // show a dialog to ask for action to do on a WIP picture: continue or restart
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.dialog_restart_continue_message)
                                    .setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            openPixelArtColor(pixelArt);
                                        }
                                    })
                                    .setNegativeButton(R.string.dialog_restart, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // reset the selected Pixel Art, then store it in background
                                            pixelArt.wipPixels = null;
                                            pixelArt.update = null;
                                            pixelArt.state = null;
                                            // The database write runs on the io scheduler with no
                                            // result handling, and openPixelArtColor below does
                                            // not wait for it; the reset in-memory object is what
                                            // the colouring screen receives.
                                            Single.fromCallable(() -> {
                                                AppDatabase.getDatabase(getContext()).pixelArtDao().updatePixelArts(pixelArt);
                                                return pixelArt;
                                            })
                                                    .subscribeOn(Schedulers.io())
                                                    .subscribe();

                                            openPixelArtColor(pixelArt);
                                        }
                                    })
                                    .show();
                        } else {
                            openPixelArtColor(pixelArt);
                        }
                    }
                }
            }
        });

        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * A premium picture opened by a non-premium user shows the purchase dialog instead of the
     * colouring screen, and no analytics event is logged in that case.
     */
    final void openPixelArtColor(PixelArt pixelArt) {
        // display the fill picture activity/screen if the selected pixel is free or open the subscribe dialog
        if (pixelArt.isPremium && !PixelArtsActivity.isPremium()) {
            // notify the callback to display the In-App purchase window
            ((PixelArtsActivity) getActivity()).showPurchasePremiumDialog();
        } else {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(pixelArt.id));
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pixelArt.title);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "pixel art");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }

            // For non-premium users the activity is started only from the ad callback, so opening
            // depends on AdHelper invoking onAdDone.
            if (!PixelArtsActivity.isPremium()) {
                // show an ad before opening the picture
                AdHelper.AdCallback callback = new AdHelper.AdCallback() {
                    @Override
                    public void onAdDone() {
                        Intent intent = new Intent(getActivity(), PixelArtColorActivity.class);
                        // The whole PixelArt goes in the extra, including any reset WIP fields,
                        // under the key the colouring activity reads.
                        intent.putExtra("pixel_art_object", pixelArt);
                        startActivityForResult(intent, PIXEL_ART_COLOR_REQUEST);
                    }
                };
                AdHelper.showBeforePixelsAd(getActivity(), callback);
            } else {
                // open the Pixel Art Color Activity in the premium mode
                Intent intent = new Intent(getActivity(), PixelArtColorActivity.class);
                intent.putExtra("pixel_art_object", pixelArt);
                startActivityForResult(intent, PIXEL_ART_COLOR_REQUEST);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is handled, yet the super result is still returned rather than true.
        if (id == R.id.action_settings) {
            // show app settings
            ((PixelArtsActivity) getActivity()).showAppPreferences(null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws, so the two callbacks must stay matched.
        getActivity().unregisterReceiver(mConnectivityChangeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // add a broadcast receiver to detect network status changes
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the legacy connectivity broadcast action by its string name.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(mConnectivityChangeReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Assigned on every start; code running before the first onStart sees null and skips
        // logging.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    /**
     * Select the Category to be shown on the screen
     *
     * @param categoryId The Category id which will compose the view
     */
    public void setCategoryId(int categoryId) {
        // Replaces the whole arguments bundle, so a WIP flag set earlier is dropped.
        Bundle args = new Bundle(1);
        args.putInt(ARG_CATEGORY_ID, categoryId);
        setArguments(args);
    }

    public void setShowWIPList(boolean show) {
        // Replaces the whole arguments bundle, so a category id set earlier is dropped and
        // getCategoryId returns 0.
        Bundle args = new Bundle(1);
        args.putBoolean(IS_SHOW_WIP_LIST, show);
        setArguments(args);
    }
}
