/*
 * Keeps up to twenty CMS cache entries in an insertion-ordered map that is read back from storage
 * and saved again after each change, so the map's order serves as a least-recently-used order. get
 * runs on a new thread: it loads the map, drops an expired entry or moves a fresh one to the end,
 * saves, and then hands the map to finishCacheFetching. put loads the map, puts the key at the
 * end, trims entries from the front down to MAX_SIZE and saves. Each save starts a
 * CacheSaverThread for "cms.tmp", so writes happen asynchronously.
 */
package com.melvivex.mcommerce.opal.helper.cache.inmemory;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

import java.util.LinkedHashMap;
import java.util.Map;

public class InMemoryCMSRegion extends IInMemoryCacheRegion{

	/**
	 * number of maximum elements stored in memory
	 */
	private static final int MAX_SIZE = 20;

	private String TAG = InMemoryCMSRegion.class.getName();

	public InMemoryCMSRegion(CacheListener  aListener){
		super(aListener);
	}
	@Override
	public void get(final String aKey) {
		Thread cacheTask = new Thread(new Runnable() {

			@Override
			public void run() {

				LinkedHashMap<String, InMemoryCacheVO>  cacheHashmap = null;
				InMemoryCacheVO cacheVO;
				InMemoryCacheAsync inMemoryCacheAsync = new InMemoryCacheAsync(3);
				cacheHashmap = inMemoryCacheAsync.getHashmapfromFile();

				if(cacheHashmap!= null && !cacheHashmap.isEmpty()){
					if(cacheHashmap.containsKey(aKey)){
						cacheVO = cacheHashmap.get(aKey);

						// expired entries are dropped, fresh ones are moved to the end of the order
						if(UtilityMethods.checkDataExpired(cacheVO.getmExpiryTime())){
							delete(aKey, cacheHashmap);
							save(cacheHashmap);
						}else{
							// The key is removed before it is put back because a LinkedHashMap in
							// insertion order keeps a re-put key at its old position.
							cacheHashmap.remove(aKey); 
							cacheHashmap.put(aKey, cacheVO);
							save(cacheHashmap);     
						}
					}
				}
				// This call is reached whether the key was found, missing or expired, and also
				// when the loaded map is null.
				finishCacheFetching(cacheHashmap);

			}
		});
		cacheTask.start();
	}

	@Override
	public boolean put(String aKey, InMemoryCacheVO cacheElement) {
		LinkedHashMap<String, InMemoryCacheVO> mSavedHashmap =  new InMemoryCacheAsync(3).getHashmapfromFile();
		if(mSavedHashmap == null){
			mSavedHashmap = new LinkedHashMap<String, InMemoryCacheVO>();
		}

		if(mSavedHashmap.containsKey(aKey)){
			mSavedHashmap.remove(aKey);
		}
		mSavedHashmap.put(aKey, cacheElement);
		// evict the oldest entries
		while(mSavedHashmap.size() > MAX_SIZE){
			// The iterator's first entry is the oldest one, and the break after the removal stops
			// the iteration on the changed map. For example, 21 entries lose only the first and
			// end at 20.
			for (Map.Entry<String, InMemoryCacheVO> entry : mSavedHashmap.entrySet())
			{
				mSavedHashmap.remove(entry.getKey());
				break;
			}
		}

		//persist the hashmap
		save(mSavedHashmap);

		return true;
	}
	@Override
	public boolean delete(String aKey, LinkedHashMap<String, InMemoryCacheVO> aIn) {
		boolean lRemoved = false;
		if(aIn != null){
			aIn.remove(aKey);
			lRemoved = true;
		}
		return lRemoved;
	}
	@Override
	public boolean flush() {
		save(null);
		return true;
	}
	@Override
	public void save(LinkedHashMap<String, InMemoryCacheVO> bLinkedHashMap) {
		new CacheSaverThread(bLinkedHashMap, "cms.tmp").start();
	}
}
