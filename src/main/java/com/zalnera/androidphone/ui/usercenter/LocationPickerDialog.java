/*
 * Two-wheel province and city picker. The constructor loads provinces from Provinces.xml and
 * groups the cities in Cities.xml by parent ID. Scroll and change listeners update provinceIndex
 * or cityIndex. A province change calls refreshCities, which swaps currentCities to the chosen
 * province's list and gives the city wheel a new adapter. Confirm reads both indices; onStop
 * discards all loaded data.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidphone.layout.wheelview.WheelView;
import com.zalnera.androidphone.nubia.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 地区选取对话框
 *
 */
public class LocationPickerDialog extends BasePickerDialog {

	

	/**
	 * Receives the province and city strings on confirm; it may be null.
	 */
	OnItemSelectListener callback;
	int provinceIndex, cityIndex;
	/**
	 * Each flag is set while its wheel scrolls, so change events are deferred to scroll finish.
	 */
	boolean provinceScrolling, cityScrolling;
	/**
	 * These fields are assigned in createContentView during super(). Because they have no
	 * initializers, those assignments survive.
	 */
	WheelView provinceWheel, cityWheel;
	PickerAdapter provinceAdapter;
	CityWheelAdapter cityAdapter;
	ArrayList<PickerItem> provinces = new ArrayList<PickerItem>();
	/**
	 * Keys are a city's PID attribute, which must equal a province's ID attribute for
	 * refreshCities to find that province's cities.
	 */
	private HashMap<String, ArrayList<City>> citiesByProvince = new HashMap<String, ArrayList<City>>();
	/**
	 * The wheel adapter reads this list directly, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	ArrayList<City> currentCities = new ArrayList<City>();

	public LocationPickerDialog(Context context) {
		super(context);
		// Provinces must load first, because the first province's ID selects the initial city
		// list. The cities are added only if Cities.xml parsed.
		loadProvinces();
		if (loadCities()) {
			currentCities.addAll(citiesByProvince.get(provinces.get(0).value));
		}
	}
	
	/**
	 * Parses an XML file from the app assets. On a parse or read error it prints the stack trace
	 * and returns null.
	 */
	private Document loadXmlAsset(String name) {
		SAXReader reader = new SAXReader();
		Document doc = null;
		try {
			// 加载XML到文档树模型上
			doc = reader.read(context.getResources().getAssets().open(name));
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}
	

	final void refreshCities() {
		// Skips the refresh when either list is empty, which happens when loading failed or after
		// onStop cleared everything.
		if (currentCities.isEmpty() || citiesByProvince.isEmpty()) {
			return;
		}
		currentCities.clear();
		currentCities.addAll(citiesByProvince.get(provinces.get(provinceIndex).value));
		// A new adapter makes the wheel rebuild for the new city count, and the wheel then scrolls
		// back to the first city.
		cityAdapter = new CityWheelAdapter(this, context);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0, true);
	}

	/**
	 * Each child of the root becomes one PickerItem, with value taken from the ID attribute and
	 * label from the element text, kept in document order.
	 */
	private boolean loadProvinces() {
		boolean succeed = false;
		ArrayList<PickerItem> provinceList = new ArrayList<PickerItem>();
		Document doc = loadXmlAsset("Provinces.xml");
		if (doc != null) {
			succeed = true;
			Element rootElmt = doc.getRootElement();
			Iterator<?> iter = rootElmt.elementIterator();
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				PickerItem province = new PickerItem(this);
				province.value = recordEle.attributeValue("ID");
				province.label = recordEle.getText();
				provinceList.add(province);
			}
			provinces.addAll(provinceList);
		}
		return succeed;
	}

	/**
	 * Reads each child of the root as a city and appends it to the list for its PID, in document
	 * order. Example: two records with the same PID end up in one list, in the order they appear.
	 */
	private boolean loadCities() {
		boolean succeed = false;
		Document doc = loadXmlAsset("Cities.xml");
		if (doc != null) {
			succeed = true;
			Element rootElmt = doc.getRootElement();
			Iterator<?> iter = rootElmt.elementIterator();
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				City city = new City(this);
				city.parentId = recordEle.attributeValue("PID");
				city.name = recordEle.getText();
				// The first city for a PID creates that PID's list; later cities are appended to
				// it.
				if (citiesByProvince.containsKey(city.parentId)) {
					ArrayList<City> cities = citiesByProvince.get(city.parentId);
					cities.add(city);
				} else {
					ArrayList<City> cities = new ArrayList<City>();
					cities.add(city);
					citiesByProvince.put(city.parentId, cities);
				}
			}
		}
		return succeed;
	}

	@Override
	protected View createContentView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.location_picker_dialog, null);
		view.findViewById(R.id.tv_cancel).setOnClickListener(new LocationCancelListener(this));
		view.findViewById(R.id.tv_confirm).setOnClickListener(new LocationConfirmListener(this));

		provinceWheel = (WheelView) view.findViewById(R.id.wv_province);
		// Five rows are visible on each wheel.
		provinceWheel.setVisibleItems(5);
		provinceAdapter = new PickerAdapter(this, context);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
		provinceWheel.addChangingListener(new ProvinceSelectListener(this));

		cityWheel = (WheelView) view.findViewById(R.id.wv_city);
		cityWheel.setVisibleItems(5);
		cityAdapter = new CityWheelAdapter(this, context);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.addScrollingListener(new CityScrollListener(this));
		cityWheel.addChangingListener(new CitySelectListener(this));
		return view;
	}

	/**
	 * 设置地区选取回调接口，用户点击确定后回调所选的省份和城市
	 * 
	 * @param callback
	 */
	public void setCallback(OnItemSelectListener callback) {
		this.callback = callback;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each time the dialog starts, the province wheel moves to item 8. provinceIndex and the
		// city list are updated only through the wheel's listeners, not here.
		provinceWheel.setCurrentItem(8);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Data loads only in the constructor, so after this the same instance has no provinces or
		// cities left.
		provinces.clear();
		Iterator<String> iter = citiesByProvince.keySet().iterator();
		while (iter.hasNext()) {
			ArrayList<City> list = citiesByProvince.get(iter.next());
			list.clear();
		}
		citiesByProvince.clear();
		currentCities.clear();
	}
}
