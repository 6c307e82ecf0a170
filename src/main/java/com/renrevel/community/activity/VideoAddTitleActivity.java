/*
 * Collects a title and a description for a video and returns them to the calling activity.
 * getLayoutId and initViews override CommonBaseActivity: the first names the layout, the second
 * sets up the title bar and attaches two TextWatchers. The title bar's right action puts both
 * texts into an Intent and finishes with result code 120. Each watcher shows how many characters
 * remain out of 20 for the title and 60 for the description, and shows a toast at the limit.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.renrevel.R;
import com.renrevel.community.base.CommonBaseActivity;
import com.renrevel.community.view.KeeperTitleView;

/**
 * 视频添加标题和描述的页面
 */

public class VideoAddTitleActivity extends CommonBaseActivity {
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.edtTxt_content)
    EditText edtTxt_content;
    @Bind(R.id.tv_title_num)
    TextView tv_title_num;
    @Bind(R.id.tv_content_num)
    TextView tv_content_num;
    @Bind(R.id.keepter_titler)
    KeeperTitleView keeperTitleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_add_title;
    }

    @Override
    protected void initViews() {
        keeperTitleView.setLeftImage(R.drawable.community_left);
        // This activity is passed to setLeftBackAction; what the left action does is defined in
        // KeeperTitleView.
        keeperTitleView.setLeftBackAction(this);
        keeperTitleView.setCenterTitle("编辑内容");
        keeperTitleView.setRightText("完成");
        keeperTitleView.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Appending "" turns each Editable into a String, so an empty field is returned as
                // "" under its key.
                intent.putExtra("title",et_title.getText()+"");
                intent.putExtra("content",edtTxt_content.getText()+"");
                // The caller must check result code 120 in onActivityResult to read the "title"
                // and "content" extras.
                setResult(120,intent);
                finish();
            }
        });

        // The watchers are field initializers, so they already exist when initViews attaches them.
        et_title.addTextChangedListener(titleWatcher);
        edtTxt_content.addTextChangedListener(contentWatcher);

    }
    TextWatcher titleWatcher = new TextWatcher() {
        // Assigned in beforeTextChanged, which runs before afterTextChanged for each edit, so it
        // is set by the time it is read.
        private CharSequence previousText ;

        @Override
        public void afterTextChanged(Editable s) {
            // The toast is shown whenever previousText holds 20 or more characters.
            if(previousText.length() >= 20){
                Toast.makeText(VideoAddTitleActivity.this,"你输入的字数已经超过了限制！",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Remaining count shown as text: 7 characters show 13, and 23 characters would show
            // -3.
            tv_title_num.setText((20 - s.length())+"");
        }
    };
    TextWatcher contentWatcher = new TextWatcher() {
        private CharSequence previousText ;

        @Override
        public void afterTextChanged(Editable s) {
            // Same check as the title watcher, with a threshold of 60.
            if(previousText.length() >= 60){
                Toast.makeText(VideoAddTitleActivity.this,"你输入的字数已经超过了限制！",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Remaining count out of 60: 45 characters show 15.
            tv_content_num.setText((60 - s.length())+"");
        }
    };


}
