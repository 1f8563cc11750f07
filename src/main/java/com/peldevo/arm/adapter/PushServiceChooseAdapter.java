/*
 * Binds push service choices: type "hms" selects one icon and label, any other type selects the
 * other pair, and the checked flag selects one of two indicator images.
 */
package com.peldevo.arm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.PushServiceEntity;

import java.util.List;

public class PushServiceChooseAdapter extends BaseQuickAdapter<PushServiceEntity,BaseViewHolder> {


    public PushServiceChooseAdapter(@Nullable List data) {
        super(2131493294,data);
    }

    @Override
    public void convert(BaseViewHolder helper, PushServiceEntity item) {
        // getPushType is compared with equals, so it must not be null.
        helper.setImageResource(2131296839, item.getPushType().equals("hms")?2131558850:2131558836);
        helper.setImageResource(2131296811,item.isChecked()?2131558541:2131558719);
        helper.setText(2131297703,item.getPushType().equals("hms")?2131755672:2131755670);
    }
}
