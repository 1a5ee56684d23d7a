/*
 * Lets the user pick a province, city and district on three linked wheels and hands the choice
 * back to the caller, first saving it to the server when intent_code matches
 * ModificationDataActivity.modificationCode. onCreate parses the bundled province XML through
 * loadAddressData into name and id lookup tables, seeds the selection from the user's stored ids
 * and the names passed in the intent, then fills the wheels. Turning a wheel calls onWheelChanged,
 * which cascades through updateCityWheel and updateDistrictWheel so each lower wheel shows the
 * children of the one above and restarts at its first entry. DoneIntent reads the shared selected
 * fields and passes them to saveAddress.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.user.ModificationDataEntity;
import com.cymevio.zgbx.rest.entity.user.UserInfoPhone;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.StatusBarUtils;
import com.cymevio.zgbx.utils.model.CityEntity;
import com.cymevio.zgbx.utils.model.DistrictEntity;
import com.cymevio.zgbx.utils.model.ProvinceEntity;
import com.cymevio.zgbx.utils.model.parser.ProvinceXmlHandler;
import com.cymevio.zgbx.utils.wheel.WheelListener;
import com.cymevio.zgbx.utils.wheel.WheelView;
import com.cymevio.zgbx.utils.wheel.adapter.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * All three wheels report to this one listener. The selected name and id fields below are the
 * state shared by the wheels, onWheelChanged and DoneIntent.
 */
public class ChooseAddressDialog extends com.trello.rxlifecycle.components.RxActivity implements WheelListener
{
    @Bind(R.id.toolbar)
    Toolbar       toolbar;
    @Bind(R.id.wvProvince)
    WheelView     wvProvince;
    @Bind(R.id.wvCity)
    WheelView     wvCity;
    @Bind(R.id.wvDistrict)
    WheelView     wvDistrict;
    @Bind(R.id.tvClose)
    TextView      tvClose;
    @Bind(R.id.tvDone)
    TextView      tvDone;
    /**
     * Read from the "userInfo" extra in onCreate; its tag ids seed the selection, so it must be
     * set before loadAddressData runs.
     */
    protected UserInfoPhone userInfo;
    /**
     * The current choice as names and ids: the names go into the result string and the ids into
     * the server request. The district pair starts as empty strings, so a result can still be
     * built when no district is chosen.
     */
    protected String         selectedProvince;
    protected String         selectedProvinceId;
    protected String         selectedCity;
    protected String         selectedCityId;
    protected String         selectedDistrict    = "";
    protected String         selectedDistrictId  = "";
    /**
     * cities is keyed by province name, cityIds by province id, and districts and districtIds by
     * city id, so two cities with the same name keep their own districts. A lookup must use the
     * key type its map was filled with.
     */
    protected Map<String, String[]>         cities          = new HashMap<>();
    protected Map<String, String[]>         cityIds         = new HashMap<>();
    protected Map<String, String[]>         districts       = new HashMap<>();
    /**
     * Maps every district name to its id across all cities; when a name appears again, HashMap.put
     * replaces the earlier id.
     */
    protected Map<String, String>           districtNames   = new HashMap<>();
    protected Map<String, String[]>         districtIds     = new HashMap<>();
    /**
     * Parallel arrays in the XML's province order: provinces[i] and provinceIds[i] describe the
     * same province, and the province wheel's position indexes both.
     */
    protected String[] provinces;
    protected String[] provinceIds;
    /**
     * Wheel positions of the preselected province, city and district, found in loadAddressData;
     * each stays 0 when no name matches.
     */
    private int     provinceIndex;
    private int     cityIndex;
    private int     districtIndex;
    /**
     * Taken from the "intent_code" extra; saveAddress compares it to decide whether the choice is
     * sent to the server before returning.
     */
    private String intentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect when called before setContentView, so this order
        // is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_address);
        ButterKnife.bind(this);
        if (StatusBarUtils.shouldHideToolbar(this)) {
            toolbar.setVisibility(View.GONE);
        }
        // Each wheel reports position changes to onWheelChanged, which keeps the selected fields
        // and the lower wheels in step.
        wvProvince.addChangingListener(ChooseAddressDialog.this);
        wvCity.addChangingListener(ChooseAddressDialog.this);
        wvDistrict.addChangingListener(ChooseAddressDialog.this);
        userInfo = (UserInfoPhone) getIntent().getExtras().getSerializable("userInfo");
        // Must run after userInfo is read, because it reads userInfo.tag, and before the province
        // adapter is built, because it fills provinces.
        loadAddressData();
        //判断是否是修改资料页面
        intentCode = getIntent().getExtras().getString("intent_code");
        wvProvince.setViewAdapter(new ArrayWheelAdapter<String>(ChooseAddressDialog.this, provinces)
        {
            @Override
            protected void configureTextView(TextView textView)
            {
                super.configureTextView(textView);
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // Fills the city and district wheels for the province at position 0 and resets the
        // selected fields to its first city and district; the preselected positions are applied
        // only after this.
        updateCityWheel();
        wvProvince.setCurrentItem(provinceIndex);
        wvCity.setCurrentItem(cityIndex);
        wvDistrict.setCurrentItem(districtIndex);
    }

    @OnClick(R.id.tvClose)
    void CloseIntent()
    {
        finish();
    }

    @OnClick(R.id.tvDone)
    void DoneIntent()
    {
        // Example: province "A", city "B" and an empty district give "A-B-".
        final String intentEntity = selectedProvince + "-" + selectedCity + "-" + selectedDistrict;
        JsonObject modification = new JsonObject();
        // The request carries only ids; the names travel back to the caller in intentEntity.
        modification.addProperty("id", ModificationDataActivity.userId);
        modification.addProperty("provinceid", selectedProvinceId);
        modification.addProperty("cityid", selectedCityId);
        modification.addProperty("districtid", selectedDistrictId);
        saveAddress(modification, intentEntity);
    }

    /**
     * Parses province_data.xml from assets with a SAX ProvinceXmlHandler and, in one pass over its
     * province list, fills provinces, provinceIds and the lookup maps and finds the wheel indexes
     * of the preselected address. Any Throwable is printed and not rethrown, so a failure partway
     * leaves the tables holding whatever was added before it.
     */
    protected void loadAddressData()
    {
        AssetManager assetManager = getAssets();
        InputStream xmlProvince = null;
        try {
            xmlProvince = assetManager.open("province_data.xml");
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            ProvinceXmlHandler provinceXmlHandler = new ProvinceXmlHandler();
            parser.parse(xmlProvince, provinceXmlHandler);
            xmlProvince.close();
            List<ProvinceEntity> provinceEntities = provinceXmlHandler.getDataList();
            // Each id comes from the user's stored tag when present, otherwise from the first
            // province, its first city and that city's first district in the file; appending ""
            // turns the tag value into a String.
            if (!EmptyUtils.isEmpty(userInfo.tag.provinceid))
            {
                selectedProvinceId = userInfo.tag.provinceid + "";
            }
            else if (provinceEntities != null && !provinceEntities.isEmpty())
            {
                selectedProvinceId = provinceEntities.get(0).getId();
            }
            if (!EmptyUtils.isEmpty(userInfo.tag.cityid))
            {
                selectedCityId = userInfo.tag.cityid + "";
            }
            else if (provinceEntities != null && !provinceEntities.isEmpty())
            {
                List<CityEntity> citys = provinceEntities.get(0).getCityList();
                if (citys != null && !citys.isEmpty())
                {
                    selectedCityId = citys.get(0).getId();
                }
            }
            if (!EmptyUtils.isEmpty(userInfo.tag.districtid))
            {
                selectedDistrictId = userInfo.tag.districtid + "";
            }
            else if (provinceEntities != null && !provinceEntities.isEmpty())
            {
                List<CityEntity> citys = provinceEntities.get(0).getCityList();
                if (citys != null && !citys.isEmpty())
                {
                    selectedDistrictId = citys.get(0).getDistrictList().get(0).getId();
                }
            }
            // The names come instead from the "user_pro", "user_city" and "user_disc" extras, with
            // the same first-entry fallback, so names and ids are chosen independently of each
            // other.
            if (!EmptyUtils.isEmpty(getIntent().getStringExtra("user_pro")))
            {
                selectedProvince = getIntent().getStringExtra("user_pro");
            }
            else if (provinceEntities != null && !provinceEntities.isEmpty())
            {
                selectedProvince = provinceEntities.get(0).getName();
            }
            if (!EmptyUtils.isEmpty(getIntent().getStringExtra("user_city")))
            {
                selectedCity = getIntent().getStringExtra("user_city");
            }
            else if (provinceEntities != null && !provinceEntities.isEmpty())
            {
                List<CityEntity> citys = provinceEntities.get(0).getCityList();
                if (citys != null && !citys.isEmpty())
                {
                    selectedCity = citys.get(0).getName();
                }
            }
            if (!EmptyUtils.isEmpty(getIntent().getStringExtra("user_disc")))
            {
                selectedDistrict = getIntent().getStringExtra("user_disc");
            }
            else if (provinceEntities != null && !provinceEntities.isEmpty())
            {
                List<CityEntity> citys = provinceEntities.get(0).getCityList();
                if (citys != null && !citys.isEmpty())
                {
                    selectedDistrict = citys.get(0).getDistrictList().get(0).getName();
                }
            }
            // Example: with provinces P0 and P1 and selectedProvince "P1", provinceIndex ends as
            // 1, and cityIndex and districtIndex are set only while walking P1's cities.
            if (!EmptyUtils.isEmpty(provinceEntities))
            {
                provinces = new String[provinceEntities.size()];
                provinceIds = new String[provinceEntities.size()];
                for (int i = 0; i < provinceEntities.size(); i++)
                {
                    if (selectedProvince.equals(provinceEntities.get(i).getName()))
                    {
                        provinceIndex = i;
                    }
                    provinces[i] = provinceEntities.get(i).getName();
                    provinceIds[i] = provinceEntities.get(i).getId();
                    //遍历省下面的市
                    List<CityEntity> cityList = provinceEntities.get(i).getCityList();
                    String[] cityNames = new String[cityList.size()];
                    String[] cityIdArray = new String[cityList.size()];
                    for (int j = 0; j < cityList.size(); j++)
                    {
                        // Matched only among the selected province's cities, so a same-named city
                        // elsewhere cannot set the index.
                        if (selectedProvince.equals(provinces[i]) && selectedCity.equals(cityList.get(j).getName()))
                        {
                            cityIndex = j;
                        }
                        cityNames[j] = cityList.get(j).getName();
                        cityIdArray[j] = cityList.get(j).getId();
                        List<DistrictEntity> districtList = cityList.get(j).getDistrictList();
                        //遍历市下面的区县
                        String[] districtNames = new String[districtList.size()];
                        String[] districtIdArray = new String[districtList.size()];
                        DistrictEntity[] districtEntitys = new DistrictEntity[districtList.size()];
                        for (int k = 0; k < districtList.size(); k++)
                        {
                            DistrictEntity districtEntity = new DistrictEntity(districtList.get(k).getName(), districtList.get(k).getId());
                            // This writes to the field, not to the local array of the same name
                            // declared just above.
                            this.districtNames.put(districtList.get(k).getName(), districtList.get(k).getId());
                            districtEntitys[k] = districtEntity;
                            // Only the selected city's districts count, since district names
                            // repeat across cities.
                            if (selectedProvince.equals(provinces[i]) && selectedCity.equals(cityNames[j])
                                    && selectedDistrict.equals(districtList.get(k).getName()))
                            {
                                districtIndex = k;
                            }
                            districtNames[k] = districtList.get(k).getName();
                            districtIdArray[k] = districtList.get(k).getId();
                        }
                        // Districts and their ids are both stored under the city id. Both arrays
                        // are filled in the same loop, so their indexes line up.
                        districts.put(cityIdArray[j], districtNames);
                        districtIds.put(cityIdArray[j], districtIdArray);
                    }
                    cities.put(provinceEntities.get(i).getName(), cityNames);
                    cityIds.put(provinceEntities.get(i).getId(), cityIdArray);
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * With a matching intentCode the ids are sent through putUserInfo and the result is returned
     * only once the server answers; otherwise it is returned at once. Either way the caller gets
     * the joined names under "intent_entity" with RESULT_OK.
     */
    public void saveAddress(JsonObject modification, final String intentEntity)
    {
        if (intentCode.equals(ModificationDataActivity.modificationCode))
        {
            RestClient.getInstance().getGeneralService().putUserInfo(modification, new Callback<ModificationDataEntity>()
            {
                @Override
                public void success(ModificationDataEntity modificationDataEntity, Response response)
                {
                    // The server's message is shown only when one came back; the result is
                    // returned either way.
                    if (!EmptyUtils.isEmpty(modificationDataEntity) && !EmptyUtils.isEmpty(modificationDataEntity.message))
                    {
                        Toast.makeText(ChooseAddressDialog.this, modificationDataEntity.message, Toast.LENGTH_SHORT).show();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("intent_entity", intentEntity);
                    setResult(RESULT_OK, intent);
                    ChooseAddressDialog.this.finish();
                }

                @Override
                public void failure(RetrofitError error)
                {
                    // The screen closes without calling setResult, so the caller receives
                    // RESULT_CANCELED and no names.
                    Toast.makeText(ChooseAddressDialog.this, error + "", Toast.LENGTH_SHORT).show();
                    ChooseAddressDialog.this.finish();
                }
            });
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("intent_entity", intentEntity);
            setResult(RESULT_OK, intent);
            ChooseAddressDialog.this.finish();
        }
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue)
    {
        // A province change rebuilds both lower wheels and a city change rebuilds only the
        // district wheel. Any other wheel is the district wheel, whose change sets only the
        // district pair.
        if (wheel == wvProvince)
        {
            updateCityWheel();
        }
        else if (wheel == wvCity)
        {
            // Names are looked up by province name and ids by province id, then both are read at
            // the new position. Example: moving to position 2 picks
            // cities.get(selectedProvince)[2] and the id at the same index.
            String[] cityArray = cities.get(selectedProvince);
            String[] cityIdsArray = cityIds.get(selectedProvinceId);
            if (cityArray != null)
            {
                selectedCity = cityArray[newValue];
                selectedCityId = cityIdsArray[newValue];
            }
            else
            {
                selectedCity = "";
                selectedCityId = "";
            }
            updateDistrictWheel();
        }
        else
        {
            // Falls back to empty strings when the selected city id has no entry in the district
            // maps.
            String[] districtArray = districts.get(selectedCityId);
            String[] districtIdsArray = districtIds.get(selectedCityId);
            if (districtArray != null)
            {
                selectedDistrict = districtArray[newValue];
                selectedDistrictId = districtIdsArray[newValue];
            }
            else
            {
                selectedDistrict = "";
                selectedDistrictId = "";
            }
        }
    }

    /**
     * Reads the province wheel's position into the selected province pair, shows that province's
     * cities from position 0, and cascades into updateDistrictWheel so the district wheel follows.
     */
    private void updateCityWheel()
    {
        int pCurrent = wvProvince.getCurrentItem();
        selectedProvince = provinces[pCurrent];
        selectedProvinceId = provinceIds[pCurrent];
        String[] cityArray = cities.get(selectedProvince);
        String[] cityIdsArray = cityIds.get(selectedProvinceId);
        // A province with no city entry gets one blank row, so the wheel still has an adapter with
        // an item and the city pair becomes empty strings.
        if (cityArray == null)
        {
            cityArray = new String[]{""};
            cityIdsArray = new String[]{""};
        }
        wvCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cityArray)
        {
            @Override
            protected void configureTextView(TextView textView)
            {
                super.configureTextView(textView);
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // Resetting to 0 keeps the position valid for the new list, which may be shorter than the
        // previous one.
        wvCity.setCurrentItem(0);
        if (EmptyUtils.isEmpty(cityArray))
        {
            selectedCity = "";
            selectedCityId = "";
        }
        else
        {
            selectedCity = cityArray[0];
            selectedCityId = cityIdsArray[0];
        }
        updateDistrictWheel();
    }

    /**
     * Chooses the district list for the city at the city wheel's position. Whenever there is no
     * city list to use, the wheel is hidden and given one blank row, and the district pair becomes
     * empty strings.
     */
    private void updateDistrictWheel()
    {
        int cCurrent = wvCity.getCurrentItem();
        String[] districtArray;
        String[] districtIdsArray;
        // Covers the case where no city tables were loaded at all while a province name is set.
        if (EmptyUtils.isEmpty(cities) && !EmptyUtils.isEmpty(selectedProvince))
        {
            districtArray = new String[]{""};
            districtIdsArray = new String[]{""};
            selectedDistrict = "";
            selectedDistrictId = "";
            // INVISIBLE, unlike GONE, keeps the wheel's space in the layout, so the row does not
            // shift.
            wvDistrict.setVisibility(View.INVISIBLE);
        }
        else if (!EmptyUtils.isEmpty(cities.get(selectedProvince)))
        {
            // The city pair is read again from the city wheel's position, keeping it matched to
            // what the wheel shows.
            selectedCity = cities.get(selectedProvince)[cCurrent];
            selectedCityId = cityIds.get(selectedProvinceId)[cCurrent];
            districtArray = districts.get(selectedCityId);
            districtIdsArray = districtIds.get(selectedCityId);
            if (districtArray == null)
            {
                districtArray = new String[]{""};
                districtIdsArray = new String[]{""};
            }
            wvDistrict.setVisibility(View.VISIBLE);
            if (EmptyUtils.isEmpty(districtArray))
            {
                selectedDistrict = "";
                selectedDistrictId = "";
            }
            else
            {
                selectedDistrict = districtArray[0];
                selectedDistrictId = districtIdsArray[0];
            }
        }
        else
        {
            districtArray = new String[]{""};
            districtIdsArray = new String[]{""};
            wvDistrict.setVisibility(View.INVISIBLE);
            selectedDistrict = "";
            selectedDistrictId = "";
        }
        wvDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, districtArray)
        {
            @Override
            protected void configureTextView(TextView textView)
            {
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // The district pair is set again from the first entry of whichever array was chosen; for
        // the blank placeholder this gives empty strings.
        wvDistrict.setCurrentItem(0);
        if (EmptyUtils.isEmpty(districtArray))
        {
            selectedDistrict = "";
            selectedDistrictId = "";
        }
        else
        {
            selectedDistrict = districtArray[0];
            selectedDistrictId = districtIdsArray[0];
        }
    }
}
