/*
 * Binds community incident messages, showing the name of the agency whose id matches the message's
 * police department id, a sentence built from incident time, type, city and address, and a
 * formatted import time. The agencies list is never assigned in this class, so it must be filled
 * from outside before any row binds.
 */
package com.peldevo.arm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.getway.entity.CommunityNewModel;
import com.galrivio.imetis.R;

import java.util.List;

public class CommunityMessageAdapter extends BaseQuickAdapter<CommunityNewModel.MessageBean, BaseViewHolder> {

    public List<CommunityNewModel.AgenciesBean>agencies;
    @Override
    public void convert(BaseViewHolder helper,  CommunityNewModel.MessageBean item) {

        int pid = item.getPolice_department_id();
        // Each matching agency overwrites the text, so the last match wins; with no match the view
        // keeps its previous text.
        for(CommunityNewModel.AgenciesBean agenciessBean:agencies){
            if(agenciessBean.getAgency_id() == pid){
                helper.setText(R.id.tvDate, agenciessBean.getAgency_name());
            }
        }

        helper.setText(R.id.mTvType, item.getIncident_datetime() + "," + item.getParent_incident_type() + " happened in " + item.getCity() + " of " + item.getAddress_1());
        helper.setText(R.id.tvTime, CommonUtils.getDate2String(item.getImporttime()));
    }

    /**
     * Being protected, this constructor can be used only from this package or a subclass.
     */
    protected CommunityMessageAdapter() {
        super(0);
    }
}
