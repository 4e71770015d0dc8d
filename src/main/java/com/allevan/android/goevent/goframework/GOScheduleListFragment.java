/*
 * Abstract list fragment that subclasses complete with a tag formatter, sort orders and a reaction
 * to tag filter changes. onCreate restores the filter list, sort order and tag from the saved
 * bundle, and onCreateView inflates the layout and finds the list and sort bar. onViewCreated then
 * goes through init to obtain the formatter, and tagFormatterInitialized builds a single filter
 * list from the formatter's tags unless state was restored. initViews wires the sort bar, search
 * header, adapter, empty-state texts and a menubar filter picker, while setItems swaps content and
 * chooses between list and empty state. Picking a filter opens a modal picker under request code
 * 99, whose result replaces the first filter, and bindAdView moves one shared banner between list
 * cells.
 */
package com.allevan.android.goevent.goframework;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.derivation.partner.lne.GOAds;
import com.allevan.android.goevent.gcframework.GCFragmentActivity;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawableAutoPressed;
import com.allevan.android.goevent.gcframework.util.FastScrollCompatUtil;
import com.allevan.android.goevent.gcframework.util.GCViewUtils;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.filter.GOFilterList;
import com.allevan.android.goevent.goframework.filter.GOFilterPickerFragment;
import com.allevan.android.goevent.goframework.list.SmartIndexFinder;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOTagManager.Tag;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView.GOSortOrderItem;
import com.allevan.android.goevent.root.mobile.menubar.MenuBarOwner;
import com.allevan.android.tinthepark.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying list with optional sort order bar, top filter strip, empty state view and error view
 */
@SuppressWarnings("unused")
public abstract class GOScheduleListFragment extends GOFragment implements AdapterView.OnItemClickListener, GOAds, GOFragmentWrapper, GOSortOrderView.SortOrderChangeListener {

    /**
     * Becomes true when the shared ad view reports a load, and false again on a failed load or in
     * onDestroy; bindAdView sends a new request only while it is false.
     */
    protected Boolean mAdIsReceived;

    /**
     * Single banner shared by all cells: it is created on the first bind of the ad row and
     * afterwards only moved between cell containers.
     */
    protected PublisherAdView mAdView;
    protected View mAdViewCell;

    /**
     * Gives bindAdView the row count and is refreshed when an ad loads; nothing in this class
     * assigns it, so bindAdView does nothing until a subclass sets it.
     */
    protected BaseAdapter mAdapter;

    public static final String ARGS_RESTRICTED_TAG_IDS = "com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS";
    public static final String ARGS_EXCLUDE_TAG_IDS = "com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS";
    public static final String ARGS_FILTER_TAG_IDS = "com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS";

    /**
     * Preferred position applied by the last setItems call that installed an adapter; bindAdView
     * adds it to the ad row, and 0 means no offset.
     */
    protected int mSmartIndex;

    private GOSortOrderView sortOrderView;
    protected ListView mListView;
    protected TextView filterPickerTextView;
    private AbstractScheduleTagFormatter tagFormatter;
    /**
     * tagFormatterInitialized adds at most one entry here, and the menubar picker and picker
     * results only ever use index 0.
     */
    protected List<GOFilterList> filters;

    /**
     * Stays null until initViews picks the first sort order or a sort listener sets it; it is
     * saved to and restored from the bundle.
     */
    private GOSortOrderItem selectedSortOrder = null;
    protected Tag selectedTag = null;

    /**
     * True only when onCreate received a saved bundle, which makes tagFormatterInitialized keep
     * the restored filters instead of rebuilding them.
     */
    protected Boolean restoredState = false;

    /**
     * Recorded by initViews and reused by setItems whenever it installs a new adapter.
     */
    private boolean fastScrollEnabled;
    private boolean searchListHeaderEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as tagFormatter and mAdView across configuration
        // changes; the bundle covers full recreation.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            filters = (List<GOFilterList>) savedInstanceState.getSerializable("com.allevan.android.goevent.goframework.args.ARGS_FILTERS");
            selectedSortOrder = (GOSortOrderItem) savedInstanceState.getSerializable("com.allevan.android.goevent.goframework.args.ARGS_SELECTED_SORT_ORDER");
            selectedTag = (Tag) savedInstanceState.getSerializable("com.allevan.android.goevent.goframework.args.ARGS_SELECTED_TAG");
            restoredState = true;
        }
        // Ad state and the smart index are reset on every create, even when other state was
        // restored.
        mAdIsReceived = false;
        mAdView = null;
        mSmartIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutToInflate(), container, false);
        // The layout must provide android.R.id.list and R.id.sort_view here, plus
        // R.id.stateful_view and R.id.top_bar_view for initViews and setItems.
        mListView = (ListView) view.findViewById(android.R.id.list);
        GOColorManager.from(view.getContext()).removeDefaultListSeparatorColor(mListView);
        // Inflated without a parent so that initViews can later hand it to the menubar as its
        // center view.
        filterPickerTextView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.menubar_filter_selector, null);
        sortOrderView = (GOSortOrderView) view.findViewById(R.id.sort_view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The formatter reports back through this listener, which forwards it to
        // tagFormatterInitialized together with the fragment's root view.
        init(getContext(), new AbstractScheduleTagFormatter.OnTagFormatterListener() {

            @Override
            public void onTagFormatterInitialized(ListTagFormatter tagFormatter) {
                tagFormatterInitialized(tagFormatter, view);
            }

        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list built in tagFormatterInitialized is an ArrayList, so the cast holds for it; a
        // null list is stored as null.
        outState.putSerializable("com.allevan.android.goevent.goframework.args.ARGS_FILTERS", (Serializable) filters);
        outState.putSerializable("com.allevan.android.goevent.goframework.args.ARGS_SELECTED_SORT_ORDER", selectedSortOrder);
        outState.putSerializable("com.allevan.android.goevent.goframework.args.ARGS_SELECTED_TAG", selectedTag);
    }

    /**
     * Init function that should be the first called
     */
    protected void init(Context context, AbstractScheduleTagFormatter.OnTagFormatterListener listener) {
        // On the first call the subclass factory receives the listener and this method does not
        // call it for a non-null formatter. tagFormatterInitialized then runs only when the
        // formatter itself reports back. A restored tag is pushed into the new formatter first.
        if (tagFormatter == null) {
            tagFormatter = createListTagFormatterInstance(context, listener);
            if (tagFormatter != null && selectedTag != null) {
                tagFormatter.setCurrentTag(selectedTag);
            }
            // A null formatter is still reported, with null, so view setup can go on.
            if (tagFormatter == null) {
                listener.onTagFormatterInitialized(null);
            }
        } else {
            // A formatter kept by the retained instance is reported at once, without creating a
            // new one.
            listener.onTagFormatterInitialized(tagFormatter);
        }
    }
    /**
     * Called when tag formatter is initialized and filters array is created
     */
    protected void tagFormatterInitialized(ListTagFormatter tagFormatter, View view) {
        if (!restoredState) {
            filters = new ArrayList<>();

            // Reads the formatter from the field through getTagFormatter, not from the parameter.
            List<Tag> tags = getTagFormatter().getTagList();
            // With no tags the list stays empty, and initViews then shows no menubar picker
            // because it needs exactly one filter.
            if (tags != null && tags.size() > 0) {
                // The title comes from the formatter's main selector text, and the second argument
                // is GOTextManager text id 51302.
                GOFilterList filter = new GOFilterList(getTagFormatter().getMainSelectorText(getContext()), GOTextManager.from(getContext()).getString(51302), tags);
                if (selectedTag != null) {
                    filter.setCurrentItem(selectedTag);
                }
                filters.add(filter);
            }
        }
    }

    /**
     * Sets up the sort order bar, the optional search header, the adapter, the empty state and the menubar filter picker
     */
    protected void initViews(View view, AbstractScheduleTagFormatter tagFormatter, boolean fastScrollEnabled, ListAdapter adapter, boolean hasSearchListHeader) {
        // A formatter that already exists wins over the one passed in.
        if (this.tagFormatter == null) {
            this.tagFormatter = tagFormatter;
        }
        GOSortOrderItem[] sortOrders = getSortOrders(getContext());
        this.fastScrollEnabled = fastScrollEnabled;
        this.searchListHeaderEnabled = hasSearchListHeader;

        // With two or more sort orders the bar is shown and defaults to the first one. With
        // exactly one the bar is hidden, but that order still goes through onSelectSortOrder, so
        // selectedSortOrder is set. With zero or null the selection is left untouched.
        if (sortOrders != null && sortOrders.length > 1) {
            sortOrderView.setVisibility(View.VISIBLE);
            sortOrderView.init(sortOrders);
            sortOrderView.setSortOrderChangeListener(this);
            if (selectedSortOrder == null) {
                selectedSortOrder = sortOrders[0];
            }
            sortOrderView.setSelectedSortOrder(selectedSortOrder);
        } else {
            sortOrderView.setVisibility(View.GONE);
            if(sortOrders != null && sortOrders.length > 0){
                onSelectSortOrder(sortOrders[0]);
            }
        }

        if (searchListHeaderEnabled) {
            // Inflated against the list for layout params but not attached. It is added as a
            // selectable header before setAdapter, which older ListView versions require, and it
            // shifts list positions by one for click handling.
            View search_view = ((LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.go_search_list_header, mListView, false);
            TextView searchContainerTextView = (TextView) search_view.findViewById(R.id.search_container_text);
            GCViewUtils.setBackground(searchContainerTextView, GOColorManager.from(view.getContext()).getButtonRoundedBackgroundDrawable("searchcontainer_background", "searchcontainer_background_pressed", "searchcontainer_background_pressed", "searchcontainer_background_pressed", 0));
            searchContainerTextView.setTextColor(GOColorManager.from(view.getContext()).getColor("searchcontainer_text"));
            searchContainerTextView.setText(GOTextManager.from(view.getContext()).getString(51100));
            searchContainerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, new AutoColorDrawable(view.getContext(), "gd_action_bar_search", "searchcontainer_text", "searchcontainer_text"), null);
            mListView.addHeaderView(search_view, null, true);
        }

        // With a null adapter the list stays empty until setItems installs one.
        if (adapter != null) {
            mListView.setAdapter(adapter);
            FastScrollCompatUtil.setFastScrollEnabled(mListView, fastScrollEnabled);
        }

        // Default texts: setItems later overrides the empty title depending on the cause and the
        // full-screen mode.
        StatefulView sfv = (StatefulView) view.findViewById(R.id.stateful_view);
        sfv.setEmptyTitle(GOTextManager.from(view.getContext()).getString(50700));
        sfv.setErrorTitle(GOTextManager.from(view.getContext()).getString(112));
        sfv.setImageResources("design_general_empty");

        // The picker appears only when a menubar exists and there is exactly one filter.
        if (getMenuBar() != null && filters != null && filters.size() == 1) {
            GOColorManager colorManager = GOColorManager.from(getContext());
            int color = colorManager.getColor("menubar_global");
            int colorPressed = colorManager.colorAsPressed(color);

            // getDimension returns pixels, and dividing by density turns them back into the unit
            // setTextSize expects; for example 32px at density 2 gives 16.
            filterPickerTextView.setTextSize(getResources().getDimension(R.dimen.text_reading) / getResources().getDisplayMetrics().density);
            filterPickerTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            filterPickerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, new AutoColorDrawableAutoPressed(getContext(), "filterpicker_button_righticon", "menubar_global"), null);
            // The pressed color is derived from the menubar color, so the picker text tints with
            // the bar.
            filterPickerTextView.setTextColor(GOColorManager.from(getContext()).getColorStateList(color, colorPressed, colorPressed));
            // Shows the selected tag's text if there is one, otherwise the filter title.
            filterPickerTextView.setText(filters.get(0).getCurrentItem() == null ? filters.get(0).getTitle() : filters.get(0).getCurrentItem().getText());
            filterPickerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFilterClick(filters.get(0));
                }
            });
            getMenuBar().setCenterView(filterPickerTextView);
            displayDefaultLogoInMenubar = false;
        }
    }

    /**
     * Method called when the user click on filter picker
     */
    protected void onFilterClick(GOFilterList filterList) {
        // The picker gets the filter list by value; its no-color flag is the inverse of the list's
        // display-item-color setting.
        Bundle args = new Bundle();
        args.putSerializable(GOFilterPickerFragment.ARGS_FILTER_LIST, filterList);
        args.putBoolean(GOFilterPickerFragment.ARGS_NO_COLOR_VIEW, !filterList.getDisplayItemColor());
        Intent intent = FeatureHelper.createModalFragmentActivity(getContext(), GOFilterPickerFragment.class, args);
        intent.putExtra(GCFragmentActivity.EXTRA_PRESENT_AS_MODAL, true);
        // Request code 99 must match the case handled in onActivityResult.
        startActivityForResult(intent, 99);
    }

    /**
     * Method with default rendering based on Adapter content
     * when you call it the "empty" state is replacing the listview, with a navbar filter visible
     */
    protected void setItems(View view, Object adapter, SmartIndexFinder<?> smartIndexFinder) {
        // Delegates with a null adapterToSet, so the list keeps its current adapter and only the
        // emptiness check runs.
        setItems(view, adapter, null, smartIndexFinder, true);
    }

    /**
     * Method with default rendering based on Adapter content
     */
    protected void setItems(View view, Object adapter, SmartIndexFinder<?> smartIndexFinder, boolean isFullScreenEmpty) {
        setItems(view, adapter, null, smartIndexFinder, isFullScreenEmpty);
    }
    /**
     * Method with default rendering based on Adapter content
     * when you call it the "empty" state is replacing the listview, with a navbar filter visible
     */
    protected void setItems(View view, Object adapterToCheck, ListAdapter adapterToSet, SmartIndexFinder<?> smartIndexFinder) {
        setItems(view, adapterToCheck, adapterToSet, smartIndexFinder, true);
    }
    /**
     * Method with default rendering based on Adapter content
     * when you call it the "empty" state is replacing the listview, with a navbar filter visible
     */
    protected void setItems(View view, Object adapterToCheck, ListAdapter adapterToSet, SmartIndexFinder<?> smartIndexFinder, boolean isFullScreenEmpty) {
        // adapterToCheck is the raw data. A Cursor counts as empty when moveToFirst fails, which
        // also rewinds it, and a List when its size is 0. Any other non-null object counts as
        // content, and null is treated as a failed request.
        if (view != null) {
            ListView lv = (ListView) view.findViewById(android.R.id.list);
            if (adapterToSet != null) {
                lv.setAdapter(adapterToSet);
                FastScrollCompatUtil.setFastScrollEnabled(lv, fastScrollEnabled);

                onAdapterSet();
            }

            StatefulView sfv = (StatefulView) view.findViewById(R.id.stateful_view);
            if (adapterToCheck != null) {

                // && binds tighter than ||, so the Cursor and List tests are independent
                // alternatives.
                if (adapterToCheck instanceof Cursor && !((Cursor) adapterToCheck).moveToFirst() || (adapterToCheck instanceof List && ((List) adapterToCheck).size() == 0)) {

                    sfv.setState(StatefulView.STATE_EMPTY);
                    sfv.setVisibility(View.VISIBLE);
                    // Full-screen mode hides the top bar and uses text 50700; otherwise the top
                    // bar stays visible and text 50709 is shown.
                    sfv.setEmptyTitle(isFullScreenEmpty ? GOTextManager.from(view.getContext()).getString(50700) : GOTextManager.from(view.getContext()).getString(50709));
                    view.findViewById(R.id.top_bar_view).setVisibility(isFullScreenEmpty ? View.GONE : View.VISIBLE);

                    lv.setVisibility(View.GONE);
                } else {
                    sfv.setVisibility(View.GONE);
                    view.findViewById(R.id.top_bar_view).setVisibility(View.VISIBLE);

                    // Item clicks are wired only when there is content to show.
                    lv.setOnItemClickListener(this);
                    lv.setVisibility(View.VISIBLE);
                }
                // Reset on every call. With a new adapter and a preferred position other than -1
                // or -2, for example 12, the list selects row 12 and bindAdView's ad row becomes
                // 12 + getAdRow().
                mSmartIndex = 0;
                if(adapterToSet != null) {
                    if (smartIndexFinder == null || smartIndexFinder.getPreferredPosition() == -2 || smartIndexFinder.getPreferredPosition() == -1) {
                        lv.setSelection(0);
                    } else {
                        mSmartIndex = smartIndexFinder.getPreferredPosition();
                        lv.setSelection(smartIndexFinder.getPreferredPosition());
                    }
                }

            } else {
                // Null data is reported to metrics when the fragment is attached, then shown as
                // empty with text 50704 unless the mode is full-screen.
                if (getActivity() != null) {
                    GOMetricsManager.from(getActivity()).sendException("Request failed in " + this.toString(), false);
                }
                sfv.setState(StatefulView.STATE_EMPTY);
                sfv.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
                sfv.setEmptyTitle(isFullScreenEmpty ? GOTextManager.from(view.getContext()).getString(50700) : GOTextManager.from(view.getContext()).getString(50704));
                view.findViewById(R.id.top_bar_view).setVisibility(isFullScreenEmpty ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * May return null. When it returns a formatter, that formatter must call the listener itself,
     * because init does not.
     */
    protected abstract AbstractScheduleTagFormatter createListTagFormatterInstance(Context context, AbstractScheduleTagFormatter.OnTagFormatterListener listener);

    protected AbstractScheduleTagFormatter getTagFormatter() {
        return tagFormatter;
    }

    protected GOSortOrderView.GOSortOrderItem getSelectedSortOrder() {
        return selectedSortOrder;
    }

    /**
     * Called after a picker result has updated the formatter's tag and selectedTag.
     */
    protected abstract void onSelectTagFilter();
    protected abstract GOSortOrderItem[] getSortOrders(Context context);

    @Override
    public void onSelectSortOrder(GOSortOrderItem sortOrder) {
        selectedSortOrder = sortOrder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 99 is handled. Null data leaves the filters unchanged, and otherwise entry
        // 0 is replaced by the copy the picker returned.
        switch(requestCode) {
            case 99:
                if(data != null) {
                    filters.set(0, (GOFilterList) data.getSerializableExtra(GOFilterPickerFragment.ARGS_FILTER_LIST));

                    // A null tag means no selection: the formatter is given null and the picker
                    // text falls back to the filter title.
                    Tag selectedTag = filters.get(0).getCurrentItem();
                    tagFormatter.setCurrentTag(selectedTag);
                    this.selectedTag = selectedTag;
                    onSelectTagFilter();
                    if(filterPickerTextView != null){
                        filterPickerTextView.setText(selectedTag != null ? selectedTag.getText() : filters.get(0).getTitle());
                    }
                }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the menubar when the view goes, since initViews may have placed the picker in its
        // center.
        if (getActivity() instanceof MenuBarOwner) {
            ((MenuBarOwner) getActivity()).resetMenuBar();
        }
    }

    /**
     * Hook run right after setItems installs a new adapter and its fast-scroll setting.
     */
    protected void onAdapterSet() {

    }

    /**
     * An overriding layout must keep the ids this class looks up.
     */
    protected int getLayoutToInflate() {
        return R.layout.go_list_with_filter;
    }

    /**
     * Bind an adview on the current position of the cell.
     */
    @SuppressWarnings("unused")
    protected void bindAdView(View view, int position) {
        // Meant to be called while binding each cell. Example: with getAdRow 3 and mSmartIndex 0
        // the ad goes on row 3, with mSmartIndex 10 on row 13, and if the adapter has only 8 rows,
        // row 13 falls back to row 7.
        if(view instanceof GOListViewCell && mAdapter != null) {
            GOListViewCell cell = (GOListViewCell) view;
            LinearLayout adViewContainer = cell.getAdViewContainer();
            int rowToCompare;
            if(mSmartIndex > 0) {
                rowToCompare = mSmartIndex + getAdRow();
            } else {
                rowToCompare = getAdRow();
            }
            // Falls back to the last row when the ad row is beyond the list
            if(((position == rowToCompare) || (rowToCompare >= mAdapter.getCount() && position == mAdapter.getCount()-1)) && getAdIsActivate()) {
                // The first bind of the ad row creates the banner hidden. After onAdLoaded
                // refreshes the adapter, the rebind takes the else branch and shows it.
                if (mAdView == null) {
                    mAdViewCell = view;
                    PublisherAdView adView = new PublisherAdView(getContext());
                    adView.setAdSizes(AdSize.BANNER);
                    adView.setAdUnitId(getAdUnit());

                    adViewContainer.addView(adView);
                    adViewContainer.setVisibility(View.GONE);

                    mAdView = adView;

                    // No new request is sent while an ad is already received.
                    if (!mAdIsReceived) {
                        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                        String id = GOTextManager.from(getContext()).getString(501303);
                        // The publisher-provided id is added only when text 501303 is non-empty.
                        if(id != null && !id.isEmpty() ){
                            builder.setPublisherProvidedId(id);
                        }
                        PublisherAdRequest adRequest = builder.build();
                        mAdView.loadAd(adRequest);
                    }

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // A failed load clears the flag, so a later creation of the banner
                            // sends a new request.
                            mAdIsReceived = false;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            mAdIsReceived = true;
                            refreshAfterAdIsReceived();
                        }
                    });

                } else{
                    // A view can have only one parent, so the banner is detached from the previous
                    // cell before being added here.
                    if (mAdView.getParent() != null) {
                        ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                    }
                    adViewContainer.addView(mAdView);
                    adViewContainer.setVisibility(View.VISIBLE);
                }
            }else{
                // Every row other than the ad row hides its container, which covers recycled cells
                // that once held the banner.
                adViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /*
     ===============================
      GOAds LISTENER
	 ===============================
	 */

    @Override
    public void refreshAfterAdIsReceived() {
        // Rebinding the cells re-runs bindAdView, which then shows the loaded banner.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getAdUnit(){
        // The defaults keep ads off: subclasses must override getAdIsActivate, and usually
        // getAdUnit and getAdRow, to show a banner.
        return "";
    }

    @Override
    public int getAdRow(){
        return 0;
    }

    @Override
    public Boolean getAdIsActivate(){
        return false;
    }

    /*
     ===============================
      ADVIEW LIFECYCLE
	 ===============================
	 */

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle to the banner, if one was created.
        if(mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAdView != null) {
            // Clears the received flag so that a new banner would request an ad again.
            mAdView.destroy();
            mAdIsReceived = false;
        }
    }
}
