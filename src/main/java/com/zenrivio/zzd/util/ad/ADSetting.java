/*
 * Keeps the current ad on disk and opens the ad screen from it. saveSetting parses the fetched
 * JSON and picks an ad height and type for the screen. It names the result by the MD5 of its
 * serialized JSON, downloads the image into a directory of that name, writes a sibling JSON file,
 * and then records the token. onAPPFirstOpen and getBeanByLastToken read back through that token,
 * so the stored token, its directory and its JSON file must stay in step. A new token deletes the
 * previous set.
 */
package com.zenrivio.zzd.util.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alveza.baselib.manager.intent.IntentManager;
import com.alveza.baselib.utils.SignUtils;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.activity.AdActivity;
import com.zenrivio.zzd.util.FileUtils;
import com.zenrivio.zzd.util.JsonUtil;
import com.zenrivio.zzd.util.ShareValue;
import com.zenrivio.zzd.util.Utils;
import com.zenrivio.zzd.util.ad.bean.ADDataBean;
import com.zenrivio.zzd.util.ad.bean.ADHeightBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ADSetting implements ADInterface {

    private boolean isLoading = true;
    private ADType adType = ADType.IMAGE;
    //保存数据到本地，利用md5的token
    private final String TOKEN_FILE_PATH = FileUtils.getCatchDir() + "/ad/";

    /**
     * The token stored under this key names both the directory TOKEN_FILE_PATH plus token and its
     * sibling file, token plus ".json".
     */
    private final String AD_LAST_TOKEN = "AD_LAST_TOKEN";
    private final String AD_LAST_STOP_TIME = "AD_LAST_STOP_TIME";

    @Override
    public boolean onAPPFirstOpen(Activity activity) {
        String lastToken = getLastToken();
        ADDataBean beanByLastToken = getBeanByLastToken();
        // A bean is found only for a token whose image directory already exists, so the ad screen
        // opens only for a cached ad; true tells the caller the ad activity was launched.
        if (beanByLastToken != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ad_token", lastToken);
            bundle.putSerializable("ad_bean", beanByLastToken);
            bundle.putString("enter_from", "1");
            IntentManager.startActivity(activity, AdActivity.class, bundle);
            activity.overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    @Override
    public void onAPPResume() {
    }

    @Override
    public void onAPPStopped() {
        isLoading = false;
        ShareValue.getInstance().putLongValue(AD_LAST_STOP_TIME, System.currentTimeMillis());
    }

    @Override
    public File getImageCacheFile(String token, String url) {
        // The picture is looked up by the last segment of its URL; null is returned until the
        // asynchronous download has written it.
        String rootPath = TOKEN_FILE_PATH + token;
        File file = new File(rootPath, ADUtil.getPicName(url));
        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    @Override
    public void saveSetting(String json, int bottomNavigationHeight) {
        ADDataBean bean = parseJson(json);

        // Without a parsed bean the token is cleared and the whole ad directory is deleted, so
        // getBeanByLastToken returns null afterwards.
        if (bean == null) {
            //数据为空，需要清空
            ShareValue.getInstance().putStringValue(AD_LAST_TOKEN, "");
            FileUtils.deleteDir(TOKEN_FILE_PATH);
            ShareValue.getInstance().putStringValue(AD_LAST_TOKEN, "");
        } else {

            // Height and type are set before serialization, so they become part of the hashed
            // JSON, and a different screen or navigation height yields a different token.
            ADHeightBean bestUrl = getBestUrl(bottomNavigationHeight);
            bean.setAdHeight(bestUrl.getAdHeight());
            bean.setType(bestUrl.getType());
            String adJson = JsonUtil.toJson(bean);
            // Type 3 is the 1300-unit candidate and uses the android-specific image; every other
            // type uses ads_image.
            String imageUrl=bean.getType()==3?bean.getAds_image_android_1():bean.getAds_image();
            String token = SignUtils.getMd5Value(adJson);
            final String imagePath = TOKEN_FILE_PATH + token;
            String lastToken = ShareValue.getInstance().getStringValue(AD_LAST_TOKEN);
            // Old files are removed only when a previous token exists and differs from the new
            // one.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(lastToken) && !token.equals(lastToken)) {
                //数据改变，需要清空
                FileUtils.deleteDir(TOKEN_FILE_PATH + lastToken);
                File jsonFile = new File(TOKEN_FILE_PATH + lastToken + ".json");
                if (FileUtils.isFileExists(jsonFile)) {
                    jsonFile.delete();
                }
            }
            final File file = new File(imagePath);
            File imageFile = new File(imagePath, ADUtil.getPicName(imageUrl));
            // The download runs asynchronously, so the token may be recorded below before the
            // image exists.
            if (!imageFile.exists()) {
                ADUtil.saveImage(file, imageFile, imageUrl);
            }
            // The json file is only written when the token is new or its file is missing.
            if (TextUtils.isEmpty(lastToken) || !token.equals(lastToken) || !FileUtils.isFileExists(new File(imagePath + ".json"))) {
                File tokenPath = new File(TOKEN_FILE_PATH);
                if (!FileUtils.isFileExists(tokenPath)) {
                    tokenPath.mkdirs();
                }
                //保存json
                ADUtil.saveJson(new File(imagePath), adJson);
                ShareValue.getInstance().putStringValue(AD_LAST_TOKEN, token);
            }
        }
    }

    /**
     * 选出最优的url和高度
     */
    private ADHeightBean getBestUrl(int bottomNavigationHeight) {
        // Example: with screenWeight 750, screen height 1334 and no navigation bar, minHeight is
        // 1334, the candidates are 1200 (type 2) and 1300 (type 3), they leave bottoms of 134 and
        // 34, and the target bottomHeight is 134.
        int screenWeight = Utils.getScreenWeight(CDGJApplication.getInstance());

        //取得最小的高度
        int minHeight = Utils.getScreenHeight(CDGJApplication.getInstance()) + bottomNavigationHeight;
        int height1 = 1200 * screenWeight / 750;
        int height2 = 1300 * screenWeight / 750;


        int bottomHeight = screenWeight * 134 / 750;

        //底部增加134高度的
        ADHeightBean heightBean1 = new ADHeightBean();
        heightBean1.setAdHeight(height1);
        heightBean1.setBottomHeight(minHeight - height1);
        heightBean1.setType(2);

        ADHeightBean heightBean2 = new ADHeightBean();
        heightBean2.setAdHeight(height2);
        heightBean2.setBottomHeight(minHeight - height2);
        heightBean2.setType(3);
        List<ADHeightBean> heightBeanList = new ArrayList<>();
        heightBeanList.add(heightBean1);
        heightBeanList.add(heightBean2);
        //如果基于底部高度是134的话，哪个广告尺寸刚好合适
        for (int i = 0; i < heightBeanList.size(); i++) {
            // In that example type 2 leaves exactly 134 and is returned at once.
            if (heightBeanList.get(i).getBottomHeight() == bottomHeight) {
                return heightBeanList.get(i);
            }
        }

        // With no exact match, a sentinel holding the target bottom is sorted in with the two
        // candidates, and its neighbours decide the result.
        ADHeightBean heightBeanStand = new ADHeightBean();
        heightBeanStand.setBottomHeight(bottomHeight);
        heightBeanStand.setType(4);
        heightBeanList.add(heightBeanStand);
        //不存在，根据最接近的算
        List<ADHeightBean> bottomHeightBeans = sortBottomHeightList(heightBeanList);
        // If the sentinel sorts first, both candidates leave more bottom space than the target and
        // the smaller one is taken; if it sorts last, the larger one is taken. Every branch
        // returns a neighbour, so the sentinel itself is never returned.
        int indexOf = bottomHeightBeans.indexOf(heightBeanStand);
        // When the sentinel is in the middle, the candidate nearer to bottomHeight is chosen.
        if (indexOf > 0 && indexOf < bottomHeightBeans.size() - 1) {
            //有前后值
            int preBottom = bottomHeightBeans.get(indexOf - 1).getBottomHeight();
            int nextBottom = bottomHeightBeans.get(indexOf + 1).getBottomHeight();
            // Example: with screen height 1400 the bottoms are 200 (type 2) and 100 (type 3).
            // Sorted as 100, 134, 200, the distances are 34 back and 66 forward, so the previous
            // entry, type 3, wins; equal distances pick the next entry.
            if (preBottom < bottomHeight) {
                int deltaNext = nextBottom - bottomHeight;
                int deltaPRe = bottomHeight - preBottom;
                if (deltaNext > deltaPRe) {
                    //用上一个
                    return bottomHeightBeans.get(indexOf - 1);
                } else {
                    return bottomHeightBeans.get(indexOf + 1);
                }
            } else {
                //用下一个
                return bottomHeightBeans.get(indexOf + 1);
            }
        } else if (indexOf == 0) {
            //用后一个
            return bottomHeightBeans.get(indexOf + 1);
        } else {
            //用前一个
            return bottomHeightBeans.get(indexOf - 1);
        }
    }

    private List<ADHeightBean> sortBottomHeightList(List<ADHeightBean> heightBeanList) {
        Collections.sort(heightBeanList, new Comparator<ADHeightBean>() {
            @Override
            public int compare(ADHeightBean o1, ADHeightBean o2) {
                // Sorts in ascending order of bottom height, and the list is sorted in place.
                return o1.getBottomHeight() - o2.getBottomHeight();
            }
        });
        return heightBeanList;
    }

    public enum ADType {
        IMAGE, GIF, VIDEO
    }

    private ADDataBean parseJson(String json) {
        return JsonUtil.fastJsonToBean(json, ADDataBean.class);
    }

    public ADDataBean getBeanByLastToken() {
        String token = getLastToken();
        String imagePath = TOKEN_FILE_PATH + token;
        // In the shown code only saveBitmap creates the token directory, so a bean comes back only
        // after an image save has started. An empty token is rejected even though the bare root
        // path may exist.
        if (FileUtils.isFileExists(new File(imagePath)) && !TextUtils.isEmpty(token)) {
            String json = ADUtil.loadJson(new File(imagePath));
            // loadJson returns an empty string when the file is missing or unreadable.
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                return parseJson(json);
            }
        }
        return null;
    }

    public String getLastToken() {
        return ShareValue.getInstance().getStringValue(AD_LAST_TOKEN);
    }

    private void toAdActivity(String token, ADDataBean bean) {
        // Does nothing while AdActivity reports itself present; the new-task flag is needed
        // because the activity starts from the application context.
        if (!AdActivity.isActivityExist) {
            Intent intent = new Intent(CDGJApplication.getInstance(), AdActivity.class);
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ad_token", token);
                bundle.putSerializable("ad_bean", bean);
                bundle.putString("enter_from", "");
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CDGJApplication.getInstance().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
