/*
 * Lets the user pick up to six community labels. Server labels are shown in a LabelsView, the
 * chosen ones in a grid, and a text box submits a custom label. A tap toggles a server label. A
 * submitted text either selects a server label with the same text or asks the server to create it,
 * and the reply adds it. Three things must be kept in step by hand: the selectedLabels list, the
 * adapter (which holds the same list instance) and LabelsView's own selection state. Finishing
 * posts GetSelectLabelEvent with the list and closes.
 */
package com.renrevel.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.community.entities.GetSelectLabelEvent;
import com.renrevel.community.entities.InsertDefinedLabelRequest;
import com.renrevel.community.entities.InsertDefinedLabelResponse;
import com.renrevel.community.entities.ListCommunityLabelsResponse;
import com.renrevel.community.entities.SelectLabel;
import com.renrevel.community.view.LabelsView;
import com.renrevel.community.CommunityRequests;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class AddLabelActivity extends BaseActivity {

    /**
     * Kept in the same order as the labels handed to LabelsView, so an index here is the position
     * passed to select and deselect.
     */
    List<ListCommunityLabelsResponse.Label> serverLabels = new ArrayList<>();
    /**
     * Replaced in onCreate by the list from the intent. The adapter keeps that reference, so the
     * code changes it only in place and then calls notifyDataSetChanged.
     */
    List<SelectLabel> selectedLabels = new ArrayList<>();
    SelectedLabelAdapter labelAdapter;
    CommunityRequests communityApi;
    @Bind(R.id.ivBack)
    Button ivBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tvFinish)
    TextView tvFinish;
    @Bind(R.id.img_recyclerView)
    RecyclerView imgRecyclerView;
    @Bind(R.id.edtTxt_text)
    EditText edtTxtText;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.labels)
    LabelsView labels;
    @Bind(R.id.activity_main)
    LinearLayout activityMain;

    /**
     * Shows the progress dialog; onLoadListCommunityLabels dismisses it.
     */
    private void initView() {
        loadingprogress.show();
        loadLabels();
    }

    private void loadLabels() {
        RequestParams params = RequestUtils.buildParams(this, "https://api.shop.example/communitycontent/listCommunityLabels", null);
        communityApi.listCommunityLabels(params);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same list instance the adapter displays.
                EventBus.getDefault().post(new GetSelectLabelEvent(selectedLabels));
                AddLabelActivity.this.finish();
            }
        });
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public <T> void onLabelClick(TextView label, final T data, String str, final int position) {
                // The cast holds because setLabels is given ListCommunityLabelsResponse.Label
                // items.
                final ListCommunityLabelsResponse.Label selectLabel = (ListCommunityLabelsResponse.Label) data;
                // Toggle: if the id is already chosen, it is removed and deselected. Returning
                // right after remove keeps the loop from going on over the changed list.
                if (ListUtils.isNotEmpty(selectedLabels)) {
                    for (SelectLabel selectedLabel : selectedLabels) {
                        if (selectedLabel.getId() == selectLabel.getId()) {
                            selectedLabels.remove(selectedLabel);
                            labelAdapter.notifyDataSetChanged();
                            labels.deselect(position);
                            return;
                        }
                    }
                }

                // The limit of 6 matches setMaxSelect(6); a seventh tap does nothing.
                if (selectedLabels.size() < 6) {
                    SelectLabel selectLabel1 = new SelectLabel();
                    selectLabel1.setId(selectLabel.getId());
                    selectLabel1.setLabel(selectLabel.getLabel());
                    selectedLabels.add(selectLabel1);
                    labelAdapter.notifyDataSetChanged();
                    labels.select(position);
                }

            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitLabel();
            }
        });
    }


    /**
     * Checks run in this order: text present, at most 4 characters (String.length counts UTF-16
     * units), fewer than 6 chosen, and not already chosen with the same text.
     */
    public void submitLabel() {
        String label = edtTxtText.getText().toString();
        if (ListUtils.isEmpty(label)) {
            ToastUtils.showToast(this, "请输入标签内容");
            return;
        }
        if (label.length() > 4) {
            ToastUtils.showToast(this, "标签最大4个字符");
            return;
        }
        if (selectedLabels.size() >= 6) {
            ToastUtils.showToast(getApplicationContext(), "最多选择6个标签");
            return;
        }
        if (ListUtils.isNotEmpty(selectedLabels)) {
            for (SelectLabel selectedLabel : selectedLabels) {
                if (selectedLabel.getLabel().equals(label)) {
                    ToastUtils.showToast(getApplicationContext(), "标签已存在");
                    return;
                }
            }
        }

        //如果存在，选中；否则创建
        if (ListUtils.isNotEmpty(serverLabels)) {
            // i tracks the LabelsView position, so a server label with the exact same text is
            // selected locally without a request.
            int i = 0;
            for (ListCommunityLabelsResponse.Label label1 : serverLabels) {
                if (label1.getLabel().equals(label)) {
                    SelectLabel selectLabel = new SelectLabel();
                    selectLabel.setId(label1.getId());
                    selectLabel.setLabel(label1.getLabel());
                    selectedLabels.add(selectLabel);
                    labelAdapter.notifyDataSetChanged();
                    labels.select(i);
                    edtTxtText.setText("");
                    return;
                }
                i++;
            }
        }
        // No server label matched, so a create request is sent. The field is cleared at once, and
        // the label is added only when onLoadInsertDefinedLabel gets the reply.
        InsertDefinedLabelRequest request = new InsertDefinedLabelRequest();
        request.setLabel(label);
        RequestParams params = RequestUtils.buildParams(this, "https://api.shop.example/communitycontent/insertDefinedLabel",
                new Gson().toJson(request));
        communityApi.insertDefinedLabel(params);
        edtTxtText.setText("");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_label);
        // Views must be bound before labels and imgRecyclerView are used below.
        ButterKnife.bind(this);
        // Registering before initView issues the label request means the reply can be received.
        // communityApi must also exist before initView uses it.
        EventBus.getDefault().register(this);
        communityApi = new CommunityRequests();

        labels.setSelectType(LabelsView.SelectType.MULTI);
        labels.setMaxSelect(6);
        // This must come before the adapter is built, because the adapter keeps this exact list
        // reference.
        selectedLabels = (List<SelectLabel>) getIntent().getSerializableExtra("Label");
        //已选标签（用户选定的）
        imgRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        labelAdapter = new SelectedLabelAdapter(this, selectedLabels);
        imgRecyclerView.setAdapter(labelAdapter);
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A label created from the text box is added to the grid only. It is not selected in
     * LabelsView, which initView filled from the earlier label list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadInsertDefinedLabel(InsertDefinedLabelResponse response) {
        if (200 == response.getStatus()) {
            SelectLabel selectLabel = new SelectLabel();
            selectLabel.setId(response.getData().getId());
            selectLabel.setLabel(response.getData().getLabel());
            selectedLabels.add(selectLabel);
            labelAdapter.notifyDataSetChanged();
        } else if (response.getData() != null && ListUtils.isNotBlank(response.getData().getLabel())) {
            SelectLabel selectLabel = new SelectLabel();
            selectLabel.setId(response.getData().getId());
            selectLabel.setLabel(response.getData().getLabel());
            selectedLabels.add(selectLabel);
            labelAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showError(this, response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadListCommunityLabels(ListCommunityLabelsResponse response) {
        // Dismisses the dialog shown in initView, whatever the status.
        loadingprogress.dismiss();
        if (200 == response.getStatus()) {
            serverLabels = response.getData();
            labels.setLabels(serverLabels, new LabelsView.LabelTextProvider<ListCommunityLabelsResponse.Label>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ListCommunityLabelsResponse.Label data) {
                    return data.getLabel();
                }
            });
            // Marks the labels passed in from the previous screen by mapping their ids to
            // positions in serverLabels.
            if (ListUtils.isNotEmpty(selectedLabels)) {
                //1、用来标识所选标签
                //2、从上个activity传过来的选定标签
                List<Integer> labelIds = new ArrayList<>();
                for (SelectLabel data : selectedLabels) {
                    labelIds.add(data.getId());
                }

                int i = 0;
                for (ListCommunityLabelsResponse.Label label : serverLabels) {
                    if (labelIds.contains(label.getId())) {
                        labels.select(i);
                    }
                    i++;
                }
            }
        } else {
            ToastUtils.showError(this, response);
        }
    }

    /**
     * Every chip in the grid uses the selected background, since the grid only lists chosen
     * labels.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        ImageView deleteIcon;
        RelativeLayout labelLayout;

        public LabelViewHolder(View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.iv_del);
            labelText = itemView.findViewById(R.id.tv_label);
            labelLayout = itemView.findViewById(R.id.ln_lable);
            labelLayout.setBackgroundResource(R.drawable.label_selected_bg);
        }
    }

    /**
     * Shows the chosen labels. Its list is the activity's selectedLabels, so removing an item here
     * also changes what tvFinish posts.
     */
    public class SelectedLabelAdapter extends RecyclerView.Adapter<LabelViewHolder> {

        public LayoutInflater inflater;
        public List<SelectLabel> labels;

        public SelectedLabelAdapter(Context context, List<SelectLabel> labels) {
            this.labels = labels;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(LabelViewHolder holder, final int position) {
            holder.labelText.setText(labels.get(position).getLabel());
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the id from the position captured at bind time. It deselects every
                    // server label with that id (the loop has no break), then removes the item
                    // from the shared list.
                    int id = labels.get(position).getId();
                    int selectPosition = 0;
                    for (ListCommunityLabelsResponse.Label serverLabel : serverLabels) {
                        if (serverLabel.getId() == id) {
                            AddLabelActivity.this.labels.deselect(selectPosition);
                        }
                        selectPosition++;
                    }

                    labels.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.item_label, parent, false);
            LabelViewHolder holder = new LabelViewHolder(v);
            return holder;
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }
}
