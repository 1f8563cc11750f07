package unnamed;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/**
 * HmsService 查询接口。
 */
public interface HmsServiceChecker {
    /**
     * 获取当前HmsService版本号
     *
     * @return hms版本号
     */
    int getVersionCode();

    /**
     * 检查当前设备是否支持华为服务
     *
     * @param context 上下文Context
     */
    void checkService(Context context) throws ApiException;
}
