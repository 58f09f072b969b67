package com.ads.mediation.bridge;

import com.fentalix.song.bean.NetSongDataBean;

public class NetSongFetcher extends BasePresenter3<SongCallback> implements SongFetchable{

    public void requestSong(String keyword1, String keyword2,
        String classify) {

        RequestParams params = new RequestParams();
        params.put(StringTable.decode(""), keyword1);
        params.put(StringTable.decode(""), keyword2);
        params.put(StringTable.decode(""), classify);
        NetClient.getInstance().request(StringTable.decode(""), params, new ResponseCallback() {
            @Override
            public void onSuccess(Object resultData) {
                NetSongDataBean dataBean = (NetSongDataBean) resultData;
                Logger4.logger.debug(StringTable.decode("") + dataBean);
                if(dataBean != null && dataBean.getEntity()!= null &&
                    dataBean.getEntity().getSelectName()!=null && dataBean.getEntity().getSelectName().size() != 0){
                    callback.showSong(dataBean.getEntity());
                } else{
                    ToastHelper.show(StringTable.decode(""));
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                ToastHelper.show(error.getMessage());
                callback.onRewardClosed();
            }

        }, NetSongDataBean.class);
    }
}
