/*
 * Stand-in for citypickerview (com.lljjcoder) used by the app: a dialog with three lists -
 * province, city, district - where choosing an entry fills the next list; "确定" hands the chosen
 * beans to the OnCityItemClickListener, "取消" calls onCancel. init(Context) loads the regions from
 * the small data file region.txt shipped beside this class (a class-path resource); initDate(Context)
 * fills the lists with pickup dates instead: the next three months ("N月", code "MM"), their days
 * from today on ("N日", code "dd") and "上午"/"下午". The names set in CityConfig are selected at start.
 */
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds a three-level tree of Node entries, from indented lines of region.txt or from the coming
 * months, days and half-days, and shows it in a dialog of three ListViews where picking an entry
 * refills each lower list through select and fill. init or initDate must run before
 * showCityPicker, whose views are built with the context they store.
 */
public class CityPickerView {

    /** One entry of a list with the entries of the next level. */
    private static class Node {
        final String code;
        final String name;
        final List<Node> children = new ArrayList<>();

        Node(String code, String name) {
            this.code = code;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private Context context;
    private final List<Node> provinces = new ArrayList<>();
    private CityConfig config;
    private OnCityItemClickListener listener;
    private final Node[] selected = new Node[3];
    private final ListView[] lists = new ListView[3];

    public void init(Context context) {
        this.context = context;
        provinces.clear();
        InputStream in = CityPickerView.class.getResourceAsStream("region.txt");
        if (in == null) {
            throw new IllegalStateException("region.txt is not on the class path");
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            Node province = null;
            Node city = null;
            String line;
            while ((line = reader.readLine()) != null) {
                String text = line.trim();
                if (text.isEmpty() || text.startsWith("#")) {
                    continue;
                }
                // The column of the first non-blank character sets the level: 0 is a province, 1
                // or 2 a city, 3 or more a district under the last city read. For example, "  0101
                // North" with two leading spaces becomes a city with code "0101" and name "North".
                int indent = line.indexOf(text.charAt(0));
                int space = text.indexOf(' ');
                Node node = new Node(text.substring(0, space), text.substring(space + 1).trim());
                if (indent == 0) {
                    provinces.add(node);
                    province = node;
                } else if (indent <= 2) {
                    province.children.add(node);
                    city = node;
                } else {
                    city.children.add(node);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void initDate(Context context) {
        this.context = context;
        provinces.clear();
        Calendar today = Calendar.getInstance();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 3; i++) {
            int m = month.get(Calendar.MONTH) + 1;
            Node monthNode = new Node(String.format(Locale.US, "%02d", m), m + "月");
            // Only the first month starts at today's day of month. For example, on the 20th of a
            // 30-day month it holds days 20 to 30, and the later months start at 1.
            int firstDay = i == 0 ? today.get(Calendar.DAY_OF_MONTH) : 1;
            for (int d = firstDay; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                Node dayNode = new Node(String.format(Locale.US, "%02d", d), d + "日");
                dayNode.children.add(new Node("AM", "上午"));
                dayNode.children.add(new Node("PM", "下午"));
                monthNode.children.add(dayNode);
            }
            provinces.add(monthNode);
            month.add(Calendar.MONTH, 1);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        final Dialog dialog = new Dialog(context);
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        TextView title = new TextView(context);
        title.setText(config != null ? config.getTitle() : "");
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(
                            selected[0] == null ? null : new ProvinceBean(selected[0].code, selected[0].name),
                            selected[1] == null ? null : new CityBean(selected[1].code, selected[1].name),
                            selected[2] == null ? null : new DistrictBean(selected[2].code, selected[2].name));
                }
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(context);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(level, (Node) parent.getItemAtPosition(position), null);
                }
            });
            columns.addView(lists[i], new LinearLayout.LayoutParams(0, (int) (220 * density), 1));
        }
        root.addView(columns);

        String[] defaults = config == null ? new String[3]
                : new String[]{config.getDefaultProvinceName(), config.getDefaultCityName(), config.getDefaultDistrict()};
        fill(0, provinces, defaults);
        dialog.setContentView(root);
        dialog.show();
    }

    /** Shows the entries of one level and selects the one named in defaults (else the first). */
    private void fill(int level, List<Node> entries, String[] defaults) {
        int textId = config != null && config.getCustomItemLayout() != 0 ? config.getCustomItemTextViewId() : android.R.id.text1;
        int layout = config != null && config.getCustomItemLayout() != 0 ? config.getCustomItemLayout() : android.R.layout.simple_list_item_1;
        lists[level].setAdapter(new ArrayAdapter<Node>(context, layout, textId, entries));
        Node choice = entries.isEmpty() ? null : entries.get(0);
        for (Node node : entries) {
            if (defaults != null && node.name.equals(defaults[level])) {
                choice = node;
            }
        }
        select(level, choice, defaults);
    }

    private void select(int level, Node node, String[] defaults) {
        selected[level] = node;
        int position = node == null ? -1 : ((ArrayAdapter) lists[level].getAdapter()).getPosition(node);
        if (position >= 0) {
            lists[level].setItemChecked(position, true);
            lists[level].setSelection(position);
        }
        if (level < 2) {
            // An empty choice passes an empty list down, so the lower levels are set to null
            // rather than keeping entries from an older branch.
            fill(level + 1, node == null ? new ArrayList<Node>() : node.children, defaults);
        }
    }
}
