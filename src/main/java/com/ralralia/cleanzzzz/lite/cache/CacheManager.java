/*
 * Keeps the cache-cleaning rules in memory as list-and-map pairs: package specs, per-file entries,
 * junk directories and leftover folders. Each refresh method clears one table. It then asks
 * CacheNameResolver for "__"-separated rows for the installed packages that AppLabelCache lists,
 * and a private load method parses those rows into entry objects. The getters return copies of the
 * lists. getInstance builds the single instance. When the stored language or app version no longer
 * matches the current one, it empties every table and a set of PrefsStore whitelists, and later
 * calls also run syncPkgs.
 */
package com.ralralia.cleanzzzz.lite.cache;

import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.db.CacheDb;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheManager {

    private static CacheManager instance = null;

    /**
     * Language and app version the tables were built for; read from PrefsStore here and rewritten
     * by resetCache, so isSameKey can tell when they are stale.
     */
    private String savedVersion;
    private String savedKey;

    /**
     * Leftover entries keyed by resolved package name; the list holds the same objects in the
     * order they were first seen.
     */
    private HashMap<String, LeftoverEntry> leftoverMap;
    private List<LeftoverEntry> leftovers;

    private List<FileEntry> fileEntries;
    private HashMap<String, FileEntry> fileEntryMap;

    /**
     * The list may hold several entries for one package, while the map keeps the last one loaded.
     */
    private List<PkgEntry> pkgs;
    private HashMap<String, PkgEntry> pkgMap;

    /**
     * Keyed by path, which loadDirEntries always gives a leading slash.
     */
    private List<DirEntry> dirEntries;
    private HashMap<String, DirEntry> dirEntryMap;

    private List<CacheDb.SpecItem> specItems;
    private HashMap<String, CacheDb.SpecItem> specItemMap;

    private boolean dirty;

    private CacheManager() {
        dirty = false;
        savedKey = PrefsStore.getCacheLang();
        savedVersion = PrefsStore.getCacheVersion();

        pkgs = new ArrayList<PkgEntry>();
        pkgMap = new HashMap<String, PkgEntry>();
        fileEntries = new ArrayList<FileEntry>();
        fileEntryMap = new HashMap<String, FileEntry>();
        dirEntries = new ArrayList<DirEntry>();
        dirEntryMap = new HashMap<String, DirEntry>();
        specItems = new ArrayList<CacheDb.SpecItem>();
        specItemMap = new HashMap<String, CacheDb.SpecItem>();
        leftoverMap = new HashMap<String, LeftoverEntry>();
        leftovers = new ArrayList<LeftoverEntry>();
    }

    /**
     * On the first call isSameKey's result is ignored, because any needed reset already happened
     * inside it. Later calls re-check the key and then always run syncPkgs, so packages installed
     * since the last call gain an entry.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
            instance.isSameKey();
            instance.setup();
        } else {
            if (instance.isSameKey() == false) {
                instance.setup();
            }
            instance.syncPkgs();
        }
        return instance;
    }

    /**
     * Empties all ten in-memory collections and clears ten PrefsStore whitelists. It then stores
     * the new language and version both in prefs and in the fields, so the next isSameKey call
     * compares equal.
     */
    private void resetCache(String curKey, String curVersion) {
        fileEntryMap.clear();
        fileEntries.clear();
        pkgMap.clear();
        pkgs.clear();
        dirEntryMap.clear();
        dirEntries.clear();
        specItemMap.clear();
        specItems.clear();
        leftoverMap.clear();
        leftovers.clear();

        PrefsStore.clearWhiteList("hascachepkg");
        PrefsStore.clearWhiteList("nonecachepkg");
        PrefsStore.clearWhiteList("softcachelist");
        PrefsStore.clearWhiteList("hasleftdir");
        PrefsStore.clearWhiteList("noneleftdir");
        PrefsStore.clearWhiteList("appleftlist");
        PrefsStore.clearWhiteList("advcachedir");
        PrefsStore.clearWhiteList("speccachedir");
        PrefsStore.clearWhiteList("noneprivdir");
        PrefsStore.clearWhiteList("privcachedir");

        PrefsStore.setCacheLang(curKey);
        PrefsStore.setCacheVersion(curVersion);
        savedKey = curKey;
        savedVersion = curVersion;
    }

    private void setup() {
    }

    // Resets the cached data when the language or the app version has changed.
    private boolean isSameKey() {
        boolean sameKey = false;
        String curLanguage = PrefsStore.getCurLanguage();
        String curVersion = AppVersion.getVersionName();
        // Both values must match, ignoring case: saved "en"/"1.2" against current "EN"/"1.2" keeps
        // the cache, while current "EN"/"1.3" triggers resetCache.
        if (savedKey.equalsIgnoreCase(curLanguage) &&
                savedVersion.equalsIgnoreCase(curVersion)) {
            sameKey = true;
        }

        if (sameKey == false) {
            resetCache(curLanguage, curVersion);
        }
        return sameKey;
    }

    /**
     * Each row has five "__"-separated fields: package, name, kind, advFlag and level. Rows with
     * any other field count are skipped. Each row adds its own entry to the list; the map keeps a
     * package's last one, so syncPkgs adds no hidden twin for it.
     */
    public void loadPkgEntries(List<String> value_list) {
        for (String value : value_list) {
            String[] desc = value.split("__");
            if (desc.length == 5) {
                String pkg = desc[0].trim();
                // A numeric package field is a hash code resolved through the name table
                if (Character.isDigit(pkg.charAt(0))) {
                    Integer hashCode = Integer.parseInt(pkg);
                    String fixedName = CacheNameResolver.getInstance().nameOf(hashCode);
                    pkg = fixedName;
                }

                String name = desc[1].trim();
                String kind = desc[2].trim();
                // advFlag is the stored value minus one, so a raw 2 gives 1 and SpecEntry marks it
                // flagged, while a raw 1 gives 0 and does not. Example: "com.a__Cache__img__2__3"
                // yields package com.a, name Cache, kind img, flagged, level 3. A non-numeric flag
                // or level throws NumberFormatException out of the loop, leaving earlier rows
                // loaded.
                int advFlag = Integer.parseInt(desc[3]) - 1;
                int level = Integer.parseInt(desc[4]);

                // Each row gets a fresh entry with no specs, so addSpec always adds here. The
                // entry is visible and not pending, unlike the hidden ones syncPkgs creates.
                PkgEntry entry = new PkgEntry(this, pkg, true);
                entry.pending = false;
                SpecEntry spec = new SpecEntry(this, pkg, name, kind, advFlag, level);

                entry.addSpec(spec);
                pkgs.add(entry);
                pkgMap.put(pkg, entry);
            }
        }
    }

    /**
     * Rows have four fields in the order parts, name, key, count. Every row becomes a new entry,
     * so repeated keys give repeated entries, and parts is a '+'-joined list split by addParts.
     */
    private void loadFileEntries(List<String> values) {
        for (String v : values) {
            String[] data = v.split("__");
            if (data.length == 4) {
                String key = data[2];
                String parts = data[0];
                String name = data[1];
                int count = Integer.parseInt(data[3]);

                FileEntry entry = new FileEntry(this, key, true);
                fileEntries.add(entry);
                entry.flag = false;
                entry.addParts(parts);
                entry.name = name;
                entry.count = count;
            }
        }
    }

    /**
     * Rows have three fields: label, path and size. A path already in the map is updated in place
     * and keeps its first position in the list, so later rows win for label and size; "Download/x"
     * and "/Download/x" merge into one entry.
     */
    private void loadDirEntries(List<String> values) {
        for (String v : values) {
            String[] data = v.split("__");
            if (data.length == 3) {
                String path = data[1];
                if (!path.startsWith("/")) {
                    path = "/" + path;
                }
                String label = data[0];
                int size = Integer.parseInt(data[2]);

                DirEntry entry = dirEntryMap.get(path);
                if (entry != null) {
                    entry.label = label;
                    entry.size = size;
                } else {
                    entry = new DirEntry(this, path);
                    entry.label = label;
                    entry.size = size;
                    dirEntries.add(entry);
                    dirEntryMap.put(path, entry);
                }
            }
        }
    }

    /**
     * Rows have two fields: a numeric package code and a folder path. The code goes through
     * Integer.decode, so decimal, "0x" hex and leading-zero octal forms are read, and names then
     * maps it to a package name. Empty keys and codes with no name are skipped. A package seen
     * twice keeps one entry, whose suffix is the last row's path.
     */
    private void loadLeftovers(List<String> values, HashMap<Integer, String> names) {
        for (String v : values) {
            String[] desc = v.split("__");
            if (desc.length == 2) {
                String path = desc[1];
                String key = desc[0];
                if (!TextUtils.isEmpty(key)) {
                    String fixedKey = names.get(Integer.decode(key));
                    if (!TextUtils.isEmpty(fixedKey)) {
                        LeftoverEntry entry = leftoverMap.get(fixedKey);
                        if (entry == null) {
                            entry = new LeftoverEntry(this, fixedKey, true, false);
                            leftovers.add(entry);
                            leftoverMap.put(fixedKey, entry);
                        }
                        // Clearing hidden and setting suffix is what makes isActive true for this
                        // entry.
                        entry.hidden = false;
                        entry.suffix = path;
                    }
                }
            }
        }
    }

    /**
     * Looks up each given package name in order and keeps only active entries. Unknown names are
     * skipped, and a name listed twice appears twice in the result.
     */
    public List<LeftoverEntry> filterLeftovers(List<String> values) {
        List<LeftoverEntry> results = new ArrayList<LeftoverEntry>();
        for (int i = 0; i < values.size(); i++) {
            String key = values.get(i);
            LeftoverEntry entry = leftoverMap.get(key);
            if (entry != null && entry.isActive()) {
                results.add(entry);
            }
        }
        return results;
    }

    /**
     * Rebuilds the tables only from resolver rows, so installed packages without rows have no
     * entry until syncPkgs runs.
     */
    public void refreshPkgs() {
        pkgs.clear();
        pkgMap.clear();
        List<String> pkgsList = new ArrayList<String>();
        AppLabelCache.getInstance().loadPackageNames(pkgsList);
        if (pkgsList.size() > 0) {
            CacheNameResolver resolver = CacheNameResolver.getInstance();
            // queryPkgRows records the package name for each code before returning, which the
            // numeric-package branch of loadPkgEntries relies on.
            List<String> rowsList = resolver.queryPkgRows(pkgsList);
            if (rowsList != null && rowsList.size() > 0) {
                loadPkgEntries(rowsList);
            }
        }
    }

    /**
     * Marks every installed package as scanned, keeping known entries and adding a hidden entry
     * with no specs for the rest. Example: with A and B installed and only A loaded, B is added
     * with visible false and both end up scanned. Entries for packages no longer installed are
     * left untouched.
     */
    public void syncPkgs() {
        List<String> pkgsList = new ArrayList<String>();
        AppLabelCache.getInstance().loadPackageNames(pkgsList);
        for (String pkg : pkgsList) {
            PkgEntry entity = pkgMap.get(pkg);
            if (entity == null) {
                entity = new PkgEntry(this, pkg, false);
                entity.visible = false;
                pkgs.add(entity);
                pkgMap.put(pkg, entity);
            }
            entity.scanned = true;
        }
    }

    public void refreshFileEntries() {
        fileEntryMap.clear();
        fileEntries.clear();

        List<String> pkgsList = new ArrayList<String>();
        AppLabelCache.getInstance().loadPackageNames(pkgsList);
        if (pkgsList.size() > 0) {
            CacheNameResolver resolver = CacheNameResolver.getInstance();
            List<String> rowsList = resolver.queryFileRows(pkgsList);
            if (rowsList != null && rowsList.size() > 0) {
                loadFileEntries(rowsList);
            }
        }
    }

    /**
     * Returns a new list so callers can change it without touching the cache; the entries in it
     * are the cached objects themselves.
     */
    public List<PkgEntry> getPkgs() {
        List<PkgEntry> result = new ArrayList<PkgEntry>();
        result.addAll(pkgs);
        return result;
    }

    public List<FileEntry> getFileEntries() {
        List<FileEntry> result = new ArrayList<FileEntry>();
        result.addAll(fileEntries);
        return result;
    }

    public void refreshLeftovers() {
        leftoverMap.clear();
        leftovers.clear();

        List<String> pkgsList = new ArrayList<String>();
        AppLabelCache.getInstance().loadPackageNames(pkgsList);
        if (pkgsList.size() > 0) {
            CacheNameResolver resolver = CacheNameResolver.getInstance();
            List<String> rowsList = resolver.queryLeftoverRows(pkgsList);
            if (rowsList != null && rowsList.size() > 0) {
                // Fetched after queryLeftoverRows, which fills this map with the codes just looked
                // up.
                HashMap<Integer, String> namesCache = resolver.getIdToName();
                loadLeftovers(rowsList, namesCache);
            }
        }
    }

    public void markDirty() {
        dirty = true;
    }

    public void refreshDirEntries() {
        dirEntryMap.clear();
        dirEntries.clear();

        CacheNameResolver resolver = CacheNameResolver.getInstance();
        List<String> rowsList = resolver.queryDirRows();
        if (rowsList != null && rowsList.size() > 0) {
            loadDirEntries(rowsList);
        }
        // The folders the user added (AddJunkActivity) count as junk folders too.
        List<String> userRows = new ArrayList<String>();
        for (String path : getUserDirs()) {
            // Each user folder becomes a row with its last path segment as label and size 0. For
            // "Junk/tmp" the row is "tmp__Junk/tmp__0", stored under "/Junk/tmp". A user folder
            // matching a resolver path overwrites that entry's label and size.
            userRows.add(new File(path).getName() + "__" + path + "__0");
        }
        loadDirEntries(userRows);
    }

    /**
     * The folders the user added as junk, relative to the storage root.
     */
    public static List<String> getUserDirs() {
        return PrefsStore.getWhiteList("junkdirs");
    }

    /**
     * Only an exact string match counts as present, so "a/b" and "/a/b" are both kept, even though
     * loadDirEntries later merges them. The dir table reflects the change after the next
     * refreshDirEntries.
     */
    public static void addUserDir(String path) {
        List<String> dirs = getUserDirs();
        if (!dirs.contains(path)) {
            dirs.add(path);
            PrefsStore.saveJoinedList("junkdirs", dirs);
        }
    }

    public List<DirEntry> getDirEntries() {
        List<DirEntry> result = new ArrayList<DirEntry>();
        result.addAll(dirEntries);
        return result;
    }
}
