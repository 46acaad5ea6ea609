/*
 * Shows one recipe's breakfast, lunch and dinner items as two-column card grids and tracks, for
 * each item, whether a sample was retained. The recipe and weekday are set through newInstance
 * before the view is built. initViews first lays flags cached in today's MMKV entry over the
 * recipe's items, then draws each meal section. Tapping a card opens ReserveSampleDetailsFragment,
 * but only for the matching weekday; the ingredient button opens a bottom dialog of quantities per
 * age group. PrintStatusEvents received over EventBus update the matching item's flag, redraw that
 * section and write the flags back to the day's cache, which is also saved on destroy. Item fields
 * are read and written by reflection, so the code relies only on the item types having the getter
 * and setter names it looks up.
 */
package com.ellatia.sample.fragment.main;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellatia.sample.R;
import com.ellatia.sample.adapter.entity.PrintStatusEvent;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.entity.MaterialInfo;
import com.ellatia.sample.core.http.entity.Meal;
import com.ellatia.sample.databinding.FragmentSetMealListBinding;
import com.ellatia.sample.utils.MMKVUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page
public class SetMealListFragment extends BaseFragment<FragmentSetMealListBinding> {
    /**
     * The recipe whose three meal lists are drawn. The cache load and print events change its
     * items' printed flags in place, so both the drawn cards and the saved cache are read from
     * these same objects.
     */
    private Meal.MealDTO.RecipeDTO recipe;
    /**
     * Time of the last accepted card tap. It is shared by every card in this fragment, so a tap on
     * any card blocks taps on all cards for three seconds.
     */
    private long lastClickTime = 0;
    /**
     * Weekday this tab stands for. It is compared with the recipe's week_date as an integer to
     * decide whether a detail page may open.
     */
    private int dayOfWeek;

    @Override
    protected FragmentSetMealListBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentSetMealListBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Returns the fragment with its content already set, because initViews and later callbacks
     * read recipe directly.
     */
    public static SetMealListFragment newInstance(Meal.MealDTO.RecipeDTO recipe, int dayOfWeek) {
        return new SetMealListFragment().setContent(recipe, dayOfWeek);
    }


    /**
     * Returns this so the call can be chained in newInstance. It must run before the view is
     * created, since the fields are read during initViews.
     */
    public SetMealListFragment setContent(Meal.MealDTO.RecipeDTO recipe, int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
        this.recipe = recipe;
        return this;
    }


    @Override
    protected void initViews() {
        // Loading runs first so the cards drawn next show the cached flags rather than only the
        // values the recipe arrived with.
        loadPrintStatusCache();

        initBreak();
        initLunch();
        initDinner();
    }

    // Meal items are accessed reflectively; each row holds two cards
    private void initMealList(List<?> mealList, ViewGroup container, int eatUse, String tag) {
        // The tag picks which stateful layout changes state; a tag other than the three known ones
        // changes none. An empty list still goes on to clear the container, so a section that
        // becomes empty shows no old cards.
        if (mealList.isEmpty()) {
            if ("slBreakfast".equals(tag)) {
                binding.slBreakfast.showEmpty();
            } else if ("slLunch".equals(tag)) {
                binding.slLunch.showEmpty();
            } else if ("slDinner".equals(tag)) {
                binding.slDinner.showEmpty();
            }
        } else {
            if ("slBreakfast".equals(tag)) {
                binding.slBreakfast.showContent();
            } else if ("slLunch".equals(tag)) {
                binding.slLunch.showContent();
            } else if ("slDinner".equals(tag)) {
                binding.slDinner.showContent();
            }
        }

        // Clearing first lets this method redraw a section after a print event without adding
        // duplicate rows.
        container.removeAllViews();
        container.setClipChildren(false);
        container.setClipToPadding(false);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Steps through the items two at a time, building one LinearLayout row per pair; with five
        // items, rows start at indexes 0, 2 and 4.
        for (int i = 0; i < mealList.size(); i += 2) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setWeightSum(2);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLayout.setLayoutParams(rowParams);

            // With five items the last row gets min(2, 5 - 4) = 1 card, and its second slot
            // becomes a spacer.
            int itemsInRow = Math.min(2, mealList.size() - i);

            for (int j = 0; j < 2; j++) {
                if (j < itemsInRow) {
                    Object mealItem = mealList.get(i + j);

                    View card = inflater.inflate(R.layout.adapter_meal_list_item, rowLayout, false);

                    TextView tvName = card.findViewById(R.id.tv_name);
                    try {
                        // Each reflective read has its own try block, so a missing getter leaves
                        // only that view at its layout default while the rest of the card is still
                        // filled.
                        Method getNameMethod = mealItem.getClass().getMethod("getName");
                        if (tvName != null) {
                            tvName.setText((String) getNameMethod.invoke(mealItem));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    TextView foodNames = card.findViewById(R.id.tv_food);
                    try {
                        Method getProductMethod = mealItem.getClass().getMethod("getProduct");
                        List<?> products = (List<?>) getProductMethod.invoke(mealItem);
                        StringBuilder namesBuilder = new StringBuilder();
                        // Puts the separator between names and none after the last one, so
                        // products A, B and C give A、B、C. A product whose name lookup throws adds
                        // nothing.
                        for (int k = 0; k < products.size(); k++) {
                            try {
                                Method getProductNameMethod = products.get(k).getClass().getMethod("getProduct_name");
                                if (k < products.size() - 1) {
                                    namesBuilder.append(getProductNameMethod.invoke(products.get(k)))
                                            .append("、");
                                } else {
                                    namesBuilder.append(getProductNameMethod.invoke(products.get(k)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (foodNames != null) {
                            foodNames.setText(namesBuilder.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    RadiusImageView ivPicture = card.findViewById(R.id.iv_picture);
                    try {
                        Method getPictureMethod = mealItem.getClass().getMethod("getPicture");
                        String pictureUrl = (String) getPictureMethod.invoke(mealItem);
                        ImageLoader.get().loadImage(ivPicture, StringUtils.isEmpty(pictureUrl) ? "" : pictureUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TextView statusTextView = card.findViewById(R.id.tv_print_status);
                    try {
                        Method isPrintedMethod = mealItem.getClass().getMethod("isPrinted");
                        boolean isPrinted = (boolean) isPrintedMethod.invoke(mealItem);

                        // A printed item gets the primary colour on the blue background; otherwise
                        // the text is red on the red background.
                        if (isPrinted) {
                            statusTextView.setText("已留样");
                            statusTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                            statusTextView.setBackgroundResource(R.drawable.bg_print_blue);
                        } else {
                            statusTextView.setText("未留样");
                            statusTextView.setTextColor(Color.RED);
                            statusTextView.setBackgroundResource(R.drawable.bg_print_red);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    card.setOnClickListener(v -> {
                        // Example: after a tap accepted at 10000 ms, a tap at 12500 ms is dropped
                        // (2500 < 3000) and one at 13100 ms goes through.
                        if (System.currentTimeMillis() - lastClickTime < 3000) {
                            return;
                        }
                        // The time is stored before the weekday check, so a tap refused because
                        // the recipe is not for today still starts a new three-second window.
                        lastClickTime = System.currentTimeMillis();

                        // isNotToday returns true when week_date does not match dayOfWeek, so the
                        // details page opens only for the matching day.
                        if (isNotToday()) return;

                        // id and name come from the item, pageId from the recipe, and used from
                        // the meal section: 1 for breakfast, 2 for lunch, 3 for dinner.
                        Bundle bundle = new Bundle();
                        try {
                            Method getIdMethod = mealItem.getClass().getMethod("getId");
                            Method getNameMethod = mealItem.getClass().getMethod("getName");
                            bundle.putInt("id", (int) getIdMethod.invoke(mealItem));
                            bundle.putInt("pageId", recipe.getId());
                            bundle.putString("name", (String) getNameMethod.invoke(mealItem));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bundle.putInt("used", eatUse);
                        openPage(ReserveSampleDetailsFragment.class, bundle);
                    });

                    View rbShow = card.findViewById(R.id.rb_show);
                    if (rbShow != null) {
                        rbShow.setOnClickListener(v -> {
                            // Builds one MaterialInfo per product with five quantities in the
                            // order child, primary, junior, senior, adult. This order matches the
                            // header order in showMealInfoDialog. A quantity of 80 becomes 80克.
                            List<MaterialInfo> materialInfos = new ArrayList<>();
                            try {
                                Method getProductMethod = mealItem.getClass().getMethod("getProduct");
                                List<?> products = (List<?>) getProductMethod.invoke(mealItem);

                                // A product missing any of the six getters is left out of the
                                // dialog, while the other products are still listed.
                                for (Object product : products) {
                                    try {
                                        Method getProductNameMethod = product.getClass().getMethod("getProduct_name");
                                        Method getChildNumMethod = product.getClass().getMethod("getChild_num");
                                        Method getPrimaryNumMethod = product.getClass().getMethod("getPrimary_num");
                                        Method getJuniorNumMethod = product.getClass().getMethod("getJunior_num");
                                        Method getSeniorNumMethod = product.getClass().getMethod("getSenior_num");
                                        Method getAdultNumMethod = product.getClass().getMethod("getAdult_num");

                                        MaterialInfo materialInfo = new MaterialInfo(
                                                (String) getProductNameMethod.invoke(product),
                                                Arrays.asList(
                                                        getChildNumMethod.invoke(product) + "克",
                                                        getPrimaryNumMethod.invoke(product) + "克",
                                                        getJuniorNumMethod.invoke(product) + "克",
                                                        getSeniorNumMethod.invoke(product) + "克",
                                                        getAdultNumMethod.invoke(product) + "克"
                                                )
                                        );
                                        materialInfos.add(materialInfo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The dialog opens even when the product list could not be read; it
                            // then has a title and no tables.
                            try {
                                Method getNameMethod = mealItem.getClass().getMethod("getName");
                                showMealInfoDialog((String) getNameMethod.invoke(mealItem), materialInfos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }

                    // A width of 0 with weight 1, in a row whose weight sum is 2, gives each card
                    // half the row whatever its content.
                    card.setLayoutParams(new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1));

                    rowLayout.addView(card);
                } else {
                    // The spacer has the same weight as a card, so a lone card in the last row
                    // stays half width instead of stretching across the row.
                    View spacer = new View(getContext());
                    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, 0, 1);
                    spacer.setLayoutParams(leftParams);
                    rowLayout.addView(spacer);
                }
            }

            container.addView(rowLayout);
        }
    }

    /**
     * The integer passed with each list (1, 2, 3) is the eatUse value that onPrintStatusEvent
     * switches on. The tag names the binding's stateful layout for that section.
     */
    private void initBreak() {
        initMealList(recipe.getBreakfast_list(), binding.llBreakfastContainer, 1, "slBreakfast");
    }

    private void initLunch() {
        initMealList(recipe.getLunch_list(), binding.llLunchContainer, 2, "slLunch");
    }

    private void initDinner() {
        initMealList(recipe.getDinner_list(), binding.llDinnerContainer, 3, "slDinner");
    }

    // Returns true (and shows an error) when the recipe is not for the current day
    private boolean isNotToday() {
        // Example: a week_date of "3" passes only when dayOfWeek is 3.
        if (dayOfWeek != StringUtils.toInt(recipe.getWeek_date())) {
            XToastUtils.error("只能留样当日套餐~");
            return true;
        }
        return false;
    }

    /**
     * For each material, adds a name heading, a two-row table and a 24-pixel gap to the dialog's
     * table container. The table holds five age-group headers, then the values in the same order.
     */
    private void showMealInfoDialog(String title, List<MaterialInfo> materialInfos) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_meal_info, null);

        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        LinearLayout llTableContainer = dialogView.findViewById(R.id.ll_table_container);

        tvTitle.setText(title);

        for (MaterialInfo materialInfo : materialInfos) {
            TextView tvSubTitle = new TextView(getContext());
            tvSubTitle.setText(materialInfo.name);
            tvSubTitle.setTextSize(16);
            tvSubTitle.setPadding(0, 24, 0, 8);
            llTableContainer.addView(tvSubTitle);

            // Stretching all columns spreads the cells evenly across the width.
            TableLayout tableLayout = new TableLayout(getContext());
            tableLayout.setStretchAllColumns(true);
            tableLayout.setBackgroundResource(R.drawable.table_border);

            TableRow headerRow = new TableRow(getContext());
            headerRow.setBackgroundColor(getResources().getColor(R.color.color_table));
            String[] headers = {"幼儿", "小学", "初中", "高中", "成人"};
            for (String header : headers) {
                headerRow.addView(createTableCell(header, true));
            }
            tableLayout.addView(headerRow);

            TableRow dataRow = new TableRow(getContext());
            // The data row has one cell per entry in the material's values list; the ingredient
            // button builds five, matching the five headers.
            for (String value : materialInfo.values) {
                dataRow.addView(createTableCell(value, false));
            }
            tableLayout.addView(dataRow);

            llTableContainer.addView(tableLayout);

            View spacer = new View(getContext());
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 24);
            spacer.setLayoutParams(spacerParams);
            llTableContainer.addView(spacer);
        }

        // The window is set to full width, bottom gravity and the bottom animation, so the dialog
        // rises from the bottom edge. The null check skips this styling when the dialog has no
        // window.
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(dialogView);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        }

        dialog.show();
        // The dialog can then be closed by a tap outside it or by the close icon.
        dialog.setCanceledOnTouchOutside(true);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Header cells use text size 15 in bold and data cells size 14 in normal weight. Both are
     * centred, with 16 pixels of vertical padding and the bordered cell background.
     */
    private TextView createTableCell(String content, boolean isHeader) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 16, 0, 16);
        textView.setBackgroundResource(R.drawable.cell_border);
        textView.setTextSize(isHeader ? 15 : 14);
        textView.setTypeface(null, isHeader ? Typeface.BOLD : Typeface.NORMAL);
        return textView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so this fragment receives print events only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintStatusEvent(PrintStatusEvent event) {
        // Several weekday tabs may be registered at once; this check keeps a tab from applying an
        // event meant for another recipe.
        if (event.getPageId() != recipe.getId()) {
            return;
        }

        // The values 1, 2 and 3 match the eatUse values sent to the details page; any other value
        // changes nothing. Each case updates the list first, then redraws that section from the
        // updated items.
        switch (event.getEat_use()) {
            case 1:
                updatePrintStatus(recipe.getBreakfast_list(), event);
                initBreak();
                break;
            case 2:
                updatePrintStatus(recipe.getLunch_list(), event);
                initLunch();
                break;
            case 3:
                updatePrintStatus(recipe.getDinner_list(), event);
                initDinner();
                break;
        }
    }

    /**
     * Finds the first item whose id equals the event's recipe id, sets its flag and stops
     * searching. The cache is saved whether or not a match was found.
     */
    private void updatePrintStatus(List<?> mealList, PrintStatusEvent event) {
        if (mealList == null) return;

        for (Object mealItem : mealList) {
            try {
                Method getIdMethod = mealItem.getClass().getMethod("getId");
                int mealItemId = (int) getIdMethod.invoke(mealItem);
                if (mealItemId == event.getRecipeId()) {
                    Method setPrintedMethod = mealItem.getClass().getMethod("setPrinted", boolean.class);
                    setPrintedMethod.invoke(mealItem, event.isPrinted());
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        savePrintStatusCache();
    }

    @Override
    public void onDestroy() {
        // Saving before super.onDestroy writes the flags held in the recipe objects while the
        // fragment still references them.
        savePrintStatusCache();
        super.onDestroy();
    }

    // Print status is cached per day, keyed by recipe id, meal type and item id
    private void savePrintStatusCache() {
        // The map starts from the day's stored entry, which every weekday tab saves to, so this
        // recipe's items are put over it and the other recipes' statuses stay.
        String stored = MMKVUtils.getString(DateUtils.getNowString(DateUtils.yyyyMMdd.get()), "");
        // Both reads and writes use a key built from the current date, so a save made after
        // midnight goes into a different entry than one made before it.
        Map<String, Boolean> cacheMap = stored.isEmpty() ? new HashMap<>() : new Gson().fromJson(stored, new TypeToken<Map<String, Boolean>>() {
        }.getType());

        // These meal-type strings form part of each key, so they must match the ones used in
        // loadPrintStatusCache.
        saveMealListStatusToMap(recipe.getBreakfast_list(), "breakfast", cacheMap);
        saveMealListStatusToMap(recipe.getLunch_list(), "lunch", cacheMap);
        saveMealListStatusToMap(recipe.getDinner_list(), "dinner", cacheMap);

        String jsonString = new Gson().toJson(cacheMap);

        MMKVUtils.put(DateUtils.getNowString(DateUtils.yyyyMMdd.get()), jsonString);
    }

    /**
     * Writes every item's current flag, replacing any earlier value under the same key. An item
     * whose getters fail is skipped, and a null or empty list adds nothing.
     */
    private void saveMealListStatusToMap(List<?> mealList, String mealType, Map<String, Boolean> cacheMap) {
        if (mealList != null && !mealList.isEmpty()) {
            for (Object mealItem : mealList) {
                try {
                    Method getIdMethod = mealItem.getClass().getMethod("getId");
                    Method isPrintedMethod = mealItem.getClass().getMethod("isPrinted");

                    int itemId = (int) getIdMethod.invoke(mealItem);
                    boolean isPrinted = (boolean) isPrintedMethod.invoke(mealItem);

                    String cacheKey = createCacheKey(recipe.getId(), mealType, itemId);
                    cacheMap.put(cacheKey, isPrinted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty stored string means nothing has been cached today, so the items keep the flags they
     * arrived with.
     */
    private void loadPrintStatusCache() {
        String jsonString = MMKVUtils.getString(DateUtils.getNowString(DateUtils.yyyyMMdd.get()), "");

        if (!jsonString.isEmpty()) {
            Map<String, Boolean> cacheMap = new Gson().fromJson(jsonString, new TypeToken<Map<String, Boolean>>() {
            }.getType());

            loadMealListStatusFromMap(recipe.getBreakfast_list(), "breakfast", cacheMap);
            loadMealListStatusFromMap(recipe.getLunch_list(), "lunch", cacheMap);
            loadMealListStatusFromMap(recipe.getDinner_list(), "dinner", cacheMap);
        }
    }


    /**
     * Only items whose key is present in the map are changed; items with no cached entry keep
     * their existing flag.
     */
    private void loadMealListStatusFromMap(List<?> mealList, String mealType, Map<String, Boolean> cacheMap) {
        if (mealList != null && !mealList.isEmpty() && cacheMap != null && !cacheMap.isEmpty()) {
            for (Object mealItem : mealList) {
                try {
                    Method getIdMethod = mealItem.getClass().getMethod("getId");
                    int itemId = (int) getIdMethod.invoke(mealItem);

                    String cacheKey = createCacheKey(recipe.getId(), mealType, itemId);
                    if (cacheMap.containsKey(cacheKey)) {
                        Method setPrintedMethod = mealItem.getClass().getMethod("setPrinted", boolean.class);
                        setPrintedMethod.invoke(mealItem, cacheMap.get(cacheKey));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Example: recipe 12, meal type lunch and item 7 give 12_lunch_7. The recipe id keeps items
     * from different weekday recipes apart in the shared daily map.
     */
    private String createCacheKey(int pageId, String mealType, int itemId) {
        return pageId + "_" + mealType + "_" + itemId;
    }

}
