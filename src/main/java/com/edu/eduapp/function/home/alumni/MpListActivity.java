package com.edu.eduapp.function.home.alumni;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.http.bean.MpBean;

import app.util.prefs.LoginPrefs;

import java.util.List;

/**
 * Lets a user who manages subscription accounts choose as whom to act in the alumni circle: row 0
 * is the user's own alumni profile, then the accounts of "list". "useType" is the adapter's mode:
 * 0 publishes a post as the chosen one, otherwise the chosen one's alumni page opens.
 */
public class MpListActivity extends BaseActivity {

    public MpListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.misc_mp_list;
    }

    @Override
    public boolean isServiceEnabled() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initContent() {
        TextView title = findViewById(R.id.title);
        title.setText(R.string.misc_mp_list_title);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        adapter = new MpListAdapter(this);
        adapter.mode = getIntent().getIntExtra("useType", 0);
        MpBean self = new MpBean();
        self.setAvatar(LoginPrefs.getString(this, "alumniIcon"));
        self.setMpName(LoginPrefs.getString(this, "alumniName"));
        self.setMpImId(LoginPrefs.getString(this, "imAccount"));
        self.setMpType(0);
        adapter.beans.add(self);
        Object list = getIntent().getSerializableExtra("list");
        if (list instanceof List) {
            adapter.beans.addAll((List<MpBean>) list);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
