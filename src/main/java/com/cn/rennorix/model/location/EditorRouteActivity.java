/*
 * Screen for creating a new saved route or editing an existing one, chosen by whether the
 * launching intent carries a MyPathBean. The activity hands that bean to its LocationEditorRouteVM
 * and shows the view model's address list in a RecyclerView with a footer row. The name field and
 * the list stay in step through the view model's path LiveData. Tapping an address opens either
 * address search or a user information dialog, and the bottom button asks the view model to save.
 * A successful save posts "UPDATE_PATH_TAG" on RxBus and closes the screen.
 */
package com.cn.rennorix.model.location;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.R;
import com.cn.rennorix.model.location.adapter.EditorRouterAdapter;
import com.cn.rennorix.model.location.viewModel.LocationEditorRouteVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.DividerItemDecoration;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.MyPathBean;
import com.cn.evsadex.widget.BaseTitleBar;

public class EditorRouteActivity extends LiveDataActivity<LocationEditorRouteVM> {

    /**
     * Intent extra key for the route being edited; when it is absent the screen runs in add mode.
     */
    public static final String KEY = "MY_PATH_DATA";
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindString(R.string.add_path)
    String addPathStr;
    @BindString(R.string.editor_path)
    String editorPathStr;
    @BindString(R.string.remove_path)
    String removePathStr;
    private EditorRouterAdapter editorRouterAdapter;
    /**
     * True only in add mode, and only until the first empty address slot is opened in search, so
     * just that first search is asked to auto-fill the phone.
     */
    private boolean isAutoInputPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // intTitleBar runs before intRecycleView, so the view model has received its path bean
        // before the adapter is created over its address list.
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        intTitleBar();
        intRecycleView();
        observeRequestSucess();
    }

    private void intTitleBar() {
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyPathBean mPath = getIntent().getParcelableExtra(KEY);
        // No bean means add mode: an empty MyPathBean is created, the title shows the add text and
        // the right-hand action is hidden. Otherwise the title shows the edit text and the right
        // text opens the removal confirmation.
        if (mPath == null) {
            isAutoInputPhone = true;
            mPath = new MyPathBean();

            baseTitlebar.setTitleText(addPathStr);
            baseTitlebar.setHiddenRightTv();
        } else {
            isAutoInputPhone = false;
            baseTitlebar.setTitleText(editorPathStr);
            baseTitlebar.setRightOfTv(removePathStr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemoveDialog();
                }
            });
        }
        mViewModel.initMypathBean(mPath);
    }

    private void showRemoveDialog() {
        // Only the left button gets a listener here, and it calls removeMyPath; no listener is set
        // for the right button.
        initPromptDialog()
                .setTitle(R.string.confirm_remove_path_title)
                .setValue(R.string.confirm_remove_path)
                .setLeft(R.string.confirm_remove)
                .setRight(R.string.cancel_remove)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewModel.removeMyPath();
                    }
                }).show();
    }

    @OnClick({R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                mViewModel.addOrEditorMyPath();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_note, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onInputTextChange(Editable editable) {
        // Spaces at both ends are trimmed before the name reaches the view model, so " Home " is
        // stored as "Home".
        mViewModel.setPathName(editable.toString().trim());
    }

    private void intRecycleView() {
        editorRouterAdapter = new EditorRouterAdapter(this, R.layout.item_location_editor_route, mViewModel.getPathAddressList(), mViewModel);
        editorRouterAdapter.addFootView(R.layout.item_location_editor_route_foot);
        editorRouterAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When ClickUtils.check reports true for this view id, the tap is ignored.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                BaseAddressBean item = editorRouterAdapter.getDatas().get(position);
                // An empty slot (isVoid) goes to address search with the auto-input flag, and the
                // flag is then cleared. A filled slot opens the user information dialog for that
                // address. Both pass the same result tag.
                if (item.isVoid()) {
                    JumpUtils.toAddressSearchActivity(item, true, true, isAutoInputPhone, "PATH_TO_SEARCH_ADDRESS_RESULT_CODE");
                    isAutoInputPhone = false;
                } else JumpUtils.toUserInformationDialog(item, true, false, "PATH_TO_SEARCH_ADDRESS_RESULT_CODE");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.addItemDecoration(new DividerItemDecoration(this,
                (int) getResources().getDimension(R.dimen.dp_22),
                (int) getResources().getDimension(R.dimen.dp_20)));
        rvAddress.setAdapter(editorRouterAdapter);

        observeMypath();

    }

    private void observeMypath() {
        mViewModel.getMyPathBeanMutableLiveData().observe(this, new Observer<MyPathBean>() {
            @Override
            public void onChanged(MyPathBean myPathBean) {
                editorRouterAdapter.notifyDataSetChanged();
                // Setting the text fires the after-text watcher, which sends the trimmed name back
                // through onInputTextChange into the view model.
                etNote.setText(myPathBean.getPathName());
            }
        });
    }

    private void observeRequestSucess() {
        mViewModel.getAddOrModifySucessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSucess) {
                // Null is ignored and false leaves the screen open; only true posts the update
                // event and finishes.
                if (isSucess == null) return;

                if (isSucess) {
                    RxBus.getDefault().post("UPDATE_PATH_TAG", true);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_route;
    }

    @Override
    protected LocationEditorRouteVM getViewModel() {
        return new ViewModelProvider(this).get(LocationEditorRouteVM.class);
    }

}
