package com.ads.mediation.bridge;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gd.nnclean.modules.main.activity.AdActivity;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.belvino.niuniu.clean.R;

public class LockScreenViewFactory implements Payload {

    static {
        StringResolver.resolve("");
        StringResolver.resolve("");
    }

    @Override
    public View createView(final LockScreenHost host) {
        final Context context = host.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_lock_screen_data, null);
        ImageView imgRubbish = (ImageView) view.findViewById(R.id.img_rubbish);
        TextView tvRubbishTitle = (TextView) view.findViewById(R.id.tv_rubbish_title);
        ImageView imgQQ = (ImageView) view.findViewById(R.id.img_qq);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_qq_title);
        ImageView imgDeep = (ImageView) view.findViewById(R.id.img_deep);
        TextView tvDeep = (TextView) view.findViewById(R.id.tv_deep_title);
        ImageView imgVirus = (ImageView) view.findViewById(R.id.img_speed);
        TextView tvVirus = (TextView) view.findViewById(R.id.tv_speed_title);
        LinearLayout lockScreenRubbish = (LinearLayout) view.findViewById(R.id.lock_screen_area_rubbish_root);
        LinearLayout lockScreenSpeed = (LinearLayout) view.findViewById(R.id.lock_screen_area_speed_root);
        LinearLayout lockScreenVirus = (LinearLayout) view.findViewById(R.id.lock_screen_area_virus_root);

        long size = NewMainFragment.lastCheckTime < NewMainFragment.memoryLimit ? NewMainFragment.memoryLimit : NewMainFragment.lastCheckTime;
        if (size <= 500*1024*1024) {
            imgRubbish.setImageResource(R.drawable.bg_lock_screen_rubbish);
            tvRubbishTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            imgRubbish.setImageResource(R.drawable.bg_lock_screen_rubbish_red);
            tvRubbishTitle.setText(FileDeleter.format(size) + StringResolver.resolve(""));
            tvRubbishTitle.setTextColor(ContextCompat.getColor(context, R.color.color_f24343));
        }
        if (NewMainFragment.totalCleanSize > 51200 * 1024) {
            imgQQ.setImageResource(R.drawable.bg_lock_screen_rubbish);
        } else {
            imgQQ.setImageResource(R.drawable.lock_screen_qq);
            tvQQ.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        if (NewMainFragment.totalHandSize > 51200 * 1024) {
            imgDeep.setImageResource(R.drawable.lock_screen_deep_red);
        } else {
            imgDeep.setImageResource(R.drawable.lock_screen_deep);
            tvDeep.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        long freeMemory = DeviceStats.getScore(context);
        if (freeMemory > 39) {
            imgVirus.setImageResource(R.drawable.lock_screen_virus);
        } else {
            imgVirus.setImageResource(R.drawable.lock_screen_virus);
            tvVirus.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        lockScreenRubbish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.report(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                Intent intent = new Intent(context, AdActivity.class);
                AppBootstrap.getSettings();
                intent.putExtra(AdUnitConfig.EXTRA_SOURCE, AdUnitConfig.SOURCE_RUBBISH);
                context.startActivity(intent);
                host.getPresenter().dismiss();
            }
        });
        lockScreenSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.report(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                Intent intent = new Intent(context, AdActivity.class);
                AppBootstrap.getSettings();
                intent.putExtra(AdUnitConfig.EXTRA_SOURCE, StringResolver.resolve(""));
                context.startActivity(intent);
                host.getPresenter().dismiss();
            }
        });
        lockScreenVirus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.report(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                Intent intent = new Intent(context, AdActivity.class);
                AppBootstrap.getSettings();
                intent.putExtra(AdUnitConfig.EXTRA_SOURCE, StringResolver.resolve(""));
                context.startActivity(intent);
                host.getPresenter().dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroyView() {

    }
}
