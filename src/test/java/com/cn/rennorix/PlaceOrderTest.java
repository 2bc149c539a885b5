/*
 * Robolectric tests that drive the home screen's order panel the way a signed-in user would, then
 * check both the widgets and the state kept in HomeActVM. Most tests sign in first, because save()
 * reads the stored user's phone, then save addresses through HomeApi before home() is launched, so
 * the saved addresses exist before the search page lists them. Each step taps a view, advances the
 * main looper with settle(), and hands a labelled condition to AppHost.waitFor before reading
 * results. Whether an order was sent is checked on the server side through
 * ShipperServer.latestOrderId for the test's phone number.
 */
package com.cn.rennorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cn.brisarex.utils.UploadUtils;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.network.ApiUtils;
import com.cn.rennorix.model.dialog.ui.BespeakTimeDialog;
import com.cn.rennorix.model.dialog.ui.UserInformationDialog;
import com.cn.rennorix.model.dialog.ui.VehicleChoiceDetailsDialog;
import com.cn.rennorix.model.dialog.ui.VehicleChoiceDialog;
import com.cn.rennorix.model.home.ui.ExtraDemandActivity;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.home.ui.HomeAddressFragment;
import com.cn.rennorix.model.home.ui.HomeOrderInfoFragment;
import com.cn.rennorix.model.home.ui.HomeSimpleOrderPriceDetailActivity;
import com.cn.rennorix.model.home.ui.HomeVehicleFragment;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.model.order.ui.OrderJumpActivity;
import com.cn.rennorix.model.searchs.ui.SearchActivity;
import com.cn.rennorix.netapi.HomeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import shipperserver.ShipperServer;

/**
 * A signed-in user fills the home screen's panel (stops, now or
 * reservation, vehicle, extras, payer) and sends the order; and the rules the order rests on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceOrderTest {

    /**
     * Each place is {unit address, adcode, latitude, longitude}, matching the indexes save()
     * reads; BAZAAR and PARK share one adcode, and that pair is the one for which no vehicle is
     * offered.
     */
    private static final String[] GATE = {"Tiananmen Gate", "110101", "39.9087", "116.3975"};
    private static final String[] WANGJING = {"Wangjing SOHO", "110105", "39.9960", "116.4700"};
    private static final String[] SHOP = {"Chaoyang Shop", "110105", "39.9219", "116.4436"};
    private static final String[] BAZAAR = {"Grand Bazaar", "650102", "43.7734", "87.6314"};
    private static final String[] PARK = {"People's Park", "650102", "43.7930", "87.6190"};

    @Test
    public void stopsAreChosenAddedRemovedAndSwapped() throws Exception {
        // Each test signs in with its own phone number, so latestOrderId lookups and saved
        // addresses do not mix between tests.
        ShipperServer server = signIn("13800150001");
        save(GATE, false);
        save(WANGJING, false);
        HomeActivity home = home();
        pick(home, 0, GATE);
        pick(home, 1, WANGJING);
        assertStops(home, GATE[0], WANGJING[0]);
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_home_calculate_price).getVisibility());
        // save() sets the contact name to "Contact " plus the signed-in phone, so this is the name
        // the picked stop carries.
        assertEquals("Contact 13800150001", vm(home).getAddressBeans().get(1).getLinkerName());

        click(panel(home), R.id.btn_add_address);
        // Adding a stop appends an empty row, whose unit address text is "".
        assertStops(home, GATE[0], WANGJING[0], "");
        row(panel(home), R.id.rv_address, 2).findViewById(R.id.btn_remove).performClick();
        settle();
        assertStops(home, GATE[0], WANGJING[0]);
        // The swap button sits in rv_swap, a list with the same row count as rv_address; tapping
        // row 1's button exchanges the two stops.
        row(panel(home), R.id.rv_swap, 1).findViewById(R.id.btn_swap).performClick();
        settle();
        assertStops(home, WANGJING[0], GATE[0]);
        // After the swap the first stop reports waypoints type 0.
        assertEquals(0, vm(home).getAddressBeans().get(0).getWaypointsType());
        AppHost.screenshot(home, "order-1-stops");
    }

    @Test
    public void vehicleIsChosenAndItsDetailShown() throws Exception {
        signIn("13800150002");
        save(GATE, true);
        HomeActivity home = home();
        HomeActVM vm = vm(home);
        // The stored id lets the next wait tell a newly chosen vehicle apart from the first one.
        AppHost.waitFor("first vehicle chosen", () -> vm.getSelectVehicle() != null);
        String first = vm.getSelectVehicle().getCartypeId();

        click(fragment(home, HomeVehicleFragment.class), R.id.btn_all_vehicle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VehicleChoiceDialog);
        // Row 1 of the dialog's list is a different vehicle from the one chosen first.
        row(dialog.findViewById(R.id.rv_vehicle), 1).performClick();
        AppHost.waitFor("second vehicle chosen", () -> vm.getSelectVehicle() != null
                && !first.equals(vm.getSelectVehicle().getCartypeId()));

        RecyclerView vehicles = fragment(home, HomeVehicleFragment.class).getView().findViewById(R.id.rv_vehicle);
        // Tapping a row in the fragment's own list opens the details dialog rather than the choice
        // dialog.
        row(vehicles, 1).performClick();
        VehicleChoiceDetailsDialog detail = AppHost.next(VehicleChoiceDetailsDialog.class);
        TextView content = detail.findViewById(R.id.tv_content);
        AppHost.waitFor("vehicle detail", () -> content.getText().length() > 0);
    }

    @Test
    public void reservationAsksForATime() throws Exception {
        // No sign-in here, only the server is fetched; the panel is still shown with "real time"
        // selected.
        AppHost.server();
        HomeActivity home = home();
        HomeActVM vm = vm(home);
        assertTrue(panel(home).getView().findViewById(R.id.btn_real_time).isSelected());
        AppHost.screenshot(home, "order-0-panel");

        click(panel(home), R.id.btn_reservation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BespeakTimeDialog);
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle();
        // before is read ahead of the confirm click, so with before = T the check passes only if
        // the chosen time is at least T + 1,740,000 ms (29 minutes).
        assertTrue("a time at least half an hour ahead", vm.getSelectTime() >= before + 29 * 60_000L);
        assertTrue(panel(home).getView().findViewById(R.id.btn_reservation).isSelected());
        // Order type 12 goes with a reservation and 11 with real time, as the next checks show.
        assertEquals(12, (int) vm.getOrderTypeLiveData().getValue());

        click(panel(home), R.id.btn_real_time);
        assertEquals(11, (int) vm.getOrderTypeLiveData().getValue());
        assertFalse(panel(home).getView().findViewById(R.id.btn_reservation).isSelected());
    }

    @Test
    public void extrasPayerAndPriorityDriver() throws Exception {
        signIn("13800150004");
        save(GATE, true);
        save(WANGJING, false);
        HomeActivity home = home();
        HomeActVM vm = vm(home);
        pick(home, 1, WANGJING);
        Fragment info = fragment(home, HomeOrderInfoFragment.class);

        // Tapping "consignee pays" sets the paying party to 1 and selects that button.
        click(info, R.id.btn_consignee_pay);
        assertEquals(1, vm.getPayingParty());
        assertTrue(info.getView().findViewById(R.id.btn_consignee_pay).isSelected());

        click(info, R.id.btn_other_service);
        ExtraDemandActivity extras = AppHost.next(ExtraDemandActivity.class);
        RecyclerView goods = extras.findViewById(R.id.rv_category);
        row(goods, 0).performClick();
        ((EditText) extras.findViewById(R.id.et_remark)).setText("Fragile, two boxes");
        // The title bar menu returns the chosen category and remark to home, where they appear in
        // the view model's extra demand bean.
        AppHost.click(extras, R.id.title_bar_menu);
        AppHost.waitFor("extras back on home", () -> "Fragile, two boxes".equals(vm.getExtraDemandBean().getRemark()));
        assertFalse(vm.getExtraDemandBean().getGoodsGategory().isEmpty());

        SwitchCompat priority = info.getView().findViewById(R.id.priority_driver_switch);
        priority.performClick();
        // The switch is tapped on but turns itself back off, and isHasMyDriver stays false.
        AppHost.waitFor("no favourite driver free: switch turns off", () -> !priority.isChecked());
        assertFalse(vm.isHasMyDriver());
    }

    @Test
    public void priceDetailThenSendOpensTheOrder() throws Exception {
        ShipperServer server = signIn("13800150005");
        save(GATE, true);
        save(WANGJING, false);
        HomeActivity home = home();
        pick(home, 1, WANGJING);
        TextView price = home.findViewById(R.id.tv_basic_cost);
        AppHost.waitFor("price", () -> home.findViewById(R.id.btn_send_order).isEnabled());
        // "--.--" is the text shown before a price arrives, so any other text means a price was
        // filled in.
        assertNotEquals("--.--", price.getText().toString());
        // Scrolls far past the end so the screenshot shows the bottom of the page.
        home.findViewById(R.id.home_scroll).scrollBy(0, 10_000);
        settle();
        AppHost.screenshot(home, "order-2-price");

        AppHost.click(home, R.id.btn_price_detail);
        HomeSimpleOrderPriceDetailActivity detail = AppHost.next(HomeSimpleOrderPriceDetailActivity.class);
        assertTrue(((TextView) detail.findViewById(R.id.tv_mileage)).getText().length() > 0);

        // Lets the price detail screen's delayed work run before going back to the home activity.
        settle();
        AppHost.click(home, R.id.btn_send_order);
        confirmPrompt();
        AppHost.next(OrderJumpActivity.class);
        String id = server.latestOrderId("13800150005");
        assertNotNull(id);
        // After the order is sent only one stop is left non-void.
        assertEquals(1, vm(home).getAddressBeans().stream().filter(a -> !a.isVoid()).count());
    }

    @Test
    public void fewerThanTwoAddressesOrAnEmptyStopSendNothing() throws Exception {
        ShipperServer server = signIn("13800150006");
        save(GATE, true);
        save(WANGJING, false);
        HomeActivity home = home();
        // With GATE saved as default, the first stop fills in by itself without pick().
        AppHost.waitFor("start from the default address", () -> !vm(home).getAddressBeans().get(0).isVoid());
        // With a single stop the price bar is hidden and no order info fragment is shown.
        assertEquals(View.GONE, home.findViewById(R.id.fragment_home_calculate_price).getVisibility());
        assertNull(find(home, HomeOrderInfoFragment.class));

        pick(home, 1, WANGJING);
        // The empty third stop added here is what makes sending fail with the
        // place_completion_info toast.
        click(panel(home), R.id.btn_add_address);
        AppHost.waitFor("price", () -> home.findViewById(R.id.btn_send_order).isEnabled());
        AppHost.click(home, R.id.btn_send_order);
        assertEquals(home.getString(R.string.place_completion_info), AppHost.toast());
        assertNull(server.latestOrderId("13800150006"));
    }

    @Test
    public void reservationTimeInThePastAsksAgain() throws Exception {
        ShipperServer server = signIn("13800150007");
        save(GATE, true);
        save(SHOP, false);
        HomeActivity home = home();
        pick(home, 1, SHOP);
        AppHost.waitFor("price", () -> home.findViewById(R.id.btn_send_order).isEnabled());
        click(panel(home), R.id.btn_reservation);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btn_confirm).performClick();
        settle();
        // The chosen time has gone by (what the dialog hands to setSelectTime, an hour ago).
        vm(home).setSelectTime(System.currentTimeMillis() - 3_600_000L);

        // Sending with a past reservation time opens a fresh BespeakTimeDialog instead of placing
        // an order.
        AppHost.click(home, R.id.btn_send_order);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof BespeakTimeDialog && again != first && again.isShowing());
        assertNull(server.latestOrderId("13800150007"));
    }

    @Test
    public void unknownCityHasNoVehicleSoNothingCanBeSent() throws Exception {
        ShipperServer server = signIn("13800150008");
        save(BAZAAR, true);
        save(PARK, false);
        HomeActivity home = home();
        pick(home, 1, PARK);
        Fragment vehicles = fragment(home, HomeVehicleFragment.class);
        View none = vehicles.getView().findViewById(R.id.layout_no_vehicle);
        // A city with no vehicles shows layout_no_vehicle and the home_no_vehicle text, and leaves
        // no vehicle selected.
        AppHost.waitFor("no vehicle shown", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.home_no_vehicle),
                ((TextView) vehicles.getView().findViewById(R.id.rv_error)).getText().toString());
        assertNull(vm(home).getSelectVehicle());
        assertFalse(home.findViewById(R.id.btn_send_order).isEnabled());

        // Tapping the priority driver switch with no vehicle gives the place_select_vehicle toast.
        fragment(home, HomeOrderInfoFragment.class).getView().findViewById(R.id.priority_driver_switch).performClick();
        settle();
        assertEquals(home.getString(R.string.place_select_vehicle), AppHost.toast());
        assertNull(server.latestOrderId("13800150008"));
    }

    // ------------------------------------------------------------------ helpers

    private static void assertNotEquals(String unexpected, String actual) {
        // Local helper with the same argument order as JUnit's assertNotEquals.
        assertFalse("unexpected " + actual, unexpected.equals(actual));
    }

    /** Signs in with the app's own API calls and stores what LoginVM stores after a login. */
    private static ShipperServer signIn(String phone) throws Exception {
        // Returns the server handle so callers can ask it later for orders placed by this phone.
        AppHost.signIn(phone);
        return AppHost.server();
    }

    /** Saves an address of the signed-in user (as the address book screen does). */
    private static void save(String[] place, boolean isDefault) {
        // Must run after signIn: the contact name and phone come from SpKeyConfig's stored user
        // info, and the call uses the token API.
        DefaultAddressBean a = new DefaultAddressBean();
        a.setUnitAddress(place[0]);
        // The street address is the place name plus " street", while the unit address is the bare
        // name, which is what the stop rows show.
        a.setAddress(place[0] + " street");
        a.setAdcode(place[1]);
        a.setLat(place[2]);
        a.setLng(place[3]);
        a.setContactName("Contact " + SpKeyConfig.getUserInfo().getPhone());
        a.setContactPhone(SpKeyConfig.getUserInfo().getPhone());
        a.setDefault(isDefault);
        // blockingFirst waits for the first emission, so the address is saved before the next
        // step; an error from the call is thrown here.
        ApiUtils.getTokenApi(HomeApi.class).addDefaultAddress(UploadUtils.objectToRequestBody(a)).blockingFirst();
    }

    private static HomeActivity home() {
        // The activity is returned once an added, visible HomeAddressFragment with a view exists.
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent());
        AppHost.waitFor("home panel", () -> find(home, HomeAddressFragment.class) != null);
        settle();
        return home;
    }

    private static HomeActVM vm(HomeActivity home) {
        // Returns the HomeActVM stored for the activity, creating it only if none exists yet, so
        // repeated calls give the same instance.
        return new ViewModelProvider(home).get(HomeActVM.class);
    }

    private static Fragment panel(HomeActivity home) {
        return fragment(home, HomeAddressFragment.class);
    }

    /**
     * Taps stop row on the home panel, picks the saved address in SearchActivity (its "saved
     * addresses" page), confirms the contact in UserInformationDialog and waits for the stop on home.
     */
    private static void pick(HomeActivity home, int index, String[] place) {
        // Tapping stop row index opens SearchActivity; page 1 of its ViewPager lists the saved
        // addresses.
        row(panel(home), R.id.rv_address, index).performClick();
        SearchActivity search = AppHost.next(SearchActivity.class);
        ((ViewPager) search.findViewById(R.id.viewpage_address_type)).setCurrentItem(1);
        settle();
        // A one-element array lets the lambda hand the found view back out, since a lambda cannot
        // assign a local variable.
        View[] item = new View[1];
        AppHost.waitFor("saved address " + place[0], () -> {
            settle();
            // The whole window is searched because the ViewPager page holding the list is not
            // known by id.
            item[0] = withText(search.getWindow().getDecorView(), place[0]);
            return item[0] != null;
        });
        // The text view itself may not take clicks, so the click goes to the list row that holds
        // it.
        clickable(item[0]).performClick();
        settle();
        UserInformationDialog info = AppHost.next(UserInformationDialog.class);
        AppHost.click(info, R.id.btn_confirm);
        settle();
        // The wait ends once stop index in the view model carries the picked name, so callers can
        // check rows directly after pick().
        AppHost.waitFor("stop " + place[0], () -> place[0].equals(vm(home).getAddressBeans().get(index).getUnitAddress()));
        settle();
    }

    private static void assertStops(HomeActivity home, String... names) {
        RecyclerView rv = panel(home).getView().findViewById(R.id.rv_address);
        settle();
        // rv_address and rv_swap must both hold one row per expected stop.
        assertEquals(names.length, rv.getAdapter().getItemCount());
        assertEquals(names.length, ((RecyclerView) panel(home).getView().findViewById(R.id.rv_swap)).getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            String shown = ((TextView) row(rv, i).findViewById(R.id.tv_unit_address)).getText().toString();
            assertEquals(names[i], shown);
        }
    }

    private static View row(Fragment fragment, int listId, int index) {
        return row(fragment.getView().findViewById(listId), index);
    }

    /**
     * findViewHolderForAdapterPosition returns null until the row is laid out, so each check first
     * lets the looper run.
     */
    private static View row(RecyclerView list, int index) {
        AppHost.waitFor("row " + index, () -> {
            settle();
            return list.findViewHolderForAdapterPosition(index) != null;
        });
        // Asked again after the wait because the lambda cannot hand the holder out.
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; a view that is
     * not VISIBLE is skipped along with its children, and the first match in child order wins, or
     * null if none.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row a text sits in: the nearest ancestor that is a RecyclerView item. */
    private static View clickable(View view) {
        // Climbs one parent at a time until the parent is a RecyclerView; a view with no
        // RecyclerView above it makes the loop fail once it reaches a parent that is not a View.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void click(Fragment fragment, int id) {
        // The settle lets any click debounce or posted work finish before the caller reads state.
        fragment.getView().findViewById(id).performClick();
        settle();
    }

    /** Taps the confirm (left) button of the app's prompt dialog. */
    private static void confirmPrompt() {
        // Takes the most recently shown dialog, and finds its confirm button by the confirm_send
        // text, not by id.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("prompt", prompt);
        View left = withText(prompt.getWindow().getDecorView(),
                prompt.getContext().getString(R.string.confirm_send));
        assertNotNull("confirm button", left);
        left.performClick();
        settle();
    }

    /** Lets animations, debounced clicks and delayed posts of the main looper run. */
    private static void settle() {
        // Runs main-looper tasks due within the next 1,100 ms of clock time, so a task posted
        // 1,000 ms ahead runs while one 1,200 ms ahead does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Keeps settling until a matching fragment is found, then looks it up again since the
        // lambda cannot return it.
        AppHost.waitFor(type.getSimpleName(), () -> {
            settle();
            return find(activity, type) != null;
        });
        return find(activity, type);
    }

    private static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        // Starts from the activity's top-level fragments; find() below also searches their child
        // fragment managers.
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(java.util.List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            // A match must be added, not hidden and already have a view; a hidden instance is
            // passed over even when its type fits.
            if (type.isInstance(f) && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return type.cast(f);
            }
            // Only added fragments are searched for children, depth-first, so the first match in
            // list order is returned.
            F child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
