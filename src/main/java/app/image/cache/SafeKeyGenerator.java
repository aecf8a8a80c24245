/*
 * Bundles unrelated helpers that share two untyped fields, source and extra, whose types depend on
 * the constructor used. Each method casts them, so a method works only on an instance built with
 * the pair it expects. The pairs serve hex cache keys from a digest, a registry of typed entries
 * grouped by named bucket, work-state reporting through LiveData and a future, capture success and
 * failure handling, class-data lookup, closed-caption track creation, annotation collection and
 * ConstraintSet XML parsing. Apart from the constructors, only addAnnotation reassigns a field,
 * creating its map when extra is null.
 */
package app.image.cache;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import androidx.camera.camera2.internal.x_2;
import androidx.camera.core.V_2;
import androidx.camera.core.W_2;
import androidx.lifecycle.MutableLiveData;
import androidx.work.p_2;
import androidx.work.r_2;
import androidx.work.s_2;

import app.camera.capture.CaptureError;
import app.camera.capture.CaptureManager;
import app.camera.capture.CaptureNode;
import app.camera.capture.PendingCapture;
import app.camera.config.CaptureStep;
import app.camera.request.CaptureBundle;
import app.common.ClassFinder;
import app.concurrent.ResultFuture;
import app.constraint.ConstraintEntry;
import app.constraint.ConstraintStateSet;
import app.constraint.CustomAttributeValue;
import app.core.Component;
import app.device.ViewModelLazy;
import app.encoding.FieldEntry;
import app.futures.ResultCallback;
import app.image.key.CollectorAdapter;
import app.image.pool.ObjectPools;
import app.image.registry.RegistryEntry;
import app.image.util.ObjectUtil;
import app.lookup.LookupResult;
import app.media.extractor.AgingTask;
import app.media.extractor.TrackSink;
import app.media.format.AgingRepository;
import app.media.format.MediaItem;
import app.media.ts.TrackIdSource;
import app.media.util.ListUtils;
import app.reflect.binary.BinaryClass;
import app.reflect.data.ClassData;
import app.reflect.data.ClassDataSource;
import app.reflect.data.ResolverComponents;
import app.reflect.ids.ClassIds;
import app.reflect.lazy.DispatchFunction;
import app.reflect.metadata.MetadataVersion;
import app.reflect.name.QualifiedClassName;
import app.reflect.resolve.DescriptorResolver;
import app.reflect.storage.LockedStore;
import app.util.ThreadAssert;
import app.work.OperationState;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.g;

import org.xmlpull.v1.XmlPullParserException;

public final class SafeKeyGenerator implements ResultCallback, s_2, ClassDataSource, Component {
    /**
     * Stores the pair unchecked; methods cast as they need, e.g. onFailure expects a CaptureBundle
     * in source and a CaptureManager in extra.
     */
    public SafeKeyGenerator(Object source, Object extra) {
        this.source = source;
        this.extra = extra;
    }

    /**
     * Fills each slot of the AgingTask array in extra with a new closed-caption track whose format
     * comes from the MediaItem at the same index in source; the list must be at least as long as
     * the array, which the List constructor ensures by sizing the array from it.
     */
    public void createTracks(TrackSink trackSink, TrackIdSource idSource) {
        int i = 0;
        while (true) {
            AgingTask[] outputs = (AgingTask[]) this.extra;
            if (i < outputs.length) {
                // Each track gets a fresh id; checkInitialized runs before trackId here and
                // formatId below are read.
                idSource.generateNewId();
                idSource.checkInitialized();
                AgingTask output = trackSink.track(idSource.trackId, 3);
                List list = (List) this.source;
                MediaItem mediaItem = (MediaItem) list.get(i);
                String str = mediaItem.sampleMimeType;
                // Only the CEA-608 and CEA-708 mime types give true; any other type, null
                // included, hands false to checkArgument with a message naming the type.
                boolean isCaptionType = "application/cea-608".equals(str) || "application/cea-708".equals(str);
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid closed caption mime type provided: ");
                sb.append(str);
                ListUtils.checkArgument(sb.toString(), isCaptionType);
                String str2 = mediaItem.id;
                // Items without their own id take the formatId from idSource.
                if (str2 == null) {
                    idSource.checkInitialized();
                    str2 = idSource.formatId;
                }
                // The new format copies only the id, mime type, selection flags, language,
                // accessibility channel and initialization data from the item.
                AgingRepository agingRepository = new AgingRepository();
                agingRepository.id = str2;
                agingRepository.sampleMimeType = str;
                agingRepository.selectionFlags = mediaItem.selectionFlags;
                agingRepository.language = mediaItem.language;
                agingRepository.accessibilityChannel = mediaItem.accessibilityChannel;
                agingRepository.initializationData = mediaItem.initializationData;
                output.setFormat(new MediaItem(agingRepository));
                // The slot is written only after setFormat, so a failure part way leaves the
                // remaining slots empty.
                outputs[i] = output;
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Pairs a MediaItem list with an equally sized AgingTask array for createTracks; e.g. three
     * items give three null slots.
     */
    public SafeKeyGenerator(List list) {
        this.source = list;
        this.extra = new AgingTask[list.size()];
    }

    public SafeKeyGenerator(Map map) {
        this.source = map;
        // extra holds whatever LockedStore.memoize returns for a DispatchFunction built with 15
        // and this instance.
        this.extra = new LockedStore("Java nullability annotation states").memoize(new DispatchFunction(15, this));
    }

    /**
     * Entries are keyed by annotation type, so a second annotation of the same type replaces the
     * first.
     */
    public void addAnnotation(Annotation annotation) {
        if (((HashMap) this.extra) == null) {
            this.extra = new HashMap();
        }
        ((HashMap) this.extra).put(annotation.annotationType(), annotation);
    }

    /**
     * Builds a FieldEntry from the String in source and a snapshot of the annotations: an empty
     * map when none were added, otherwise an unmodifiable copy that later addAnnotation calls do
     * not change.
     */
    public FieldEntry createEntry() {
        Map map;
        if (((HashMap) this.extra) == null) {
            map = Collections.EMPTY_MAP;
        } else {
            map = Collections.unmodifiableMap(new HashMap((HashMap) this.extra));
        }
        return new FieldEntry((String) this.source, map);
    }

    /**
     * Posts every state to the LiveData in source, then completes the future in extra: an r_2
     * becomes its value, a p_2 supplies its b as the exception, and any other state is only
     * posted.
     */
    public void setState(OperationState state) {
        ((MutableLiveData) this.source).postValue(state);
        ResultFuture future = (ResultFuture) this.extra;
        if (state instanceof r_2) {
            future.set((r_2) state);
            return;
        }
        if (state instanceof p_2) {
            future.setException(((p_2) state).b);
        }
    }

    /**
     * Borrows a DigestHolder from the object in extra via b(), feeds the key into its
     * MessageDigest and turns the digest into hex; i() hands the holder back in finally, even when
     * hashing throws.
     */
    public String computeHexKey(CollectorAdapter collectorAdapter) {
        DigestHolder digestHolder = (DigestHolder) ((g) this.extra).b();
        String str;
        try {
            collectorAdapter.updateDigest(digestHolder.digest);
            // digest() also resets the MessageDigest, so the holder starts fresh for its next use.
            byte[] digest = digestHolder.digest.digest();
            char[] keyChars = ObjectUtil.KEY_BUFFER;
            // KEY_BUFFER is one shared static array, so both filling it and copying it into the
            // String happen under its lock.
            synchronized (keyChars) {
                for (int i = 0; i < digest.length; i++) {
                    byte value = digest[i];
                    int i2 = i * 2;
                    char[] hexChars = ObjectUtil.HEX_CHARS;
                    // Each byte yields two chars, picked from HEX_CHARS by its high four bits and
                    // then its low four; e.g. byte 0x3C uses indices 3 and 12. Masking with 255
                    // first keeps a negative byte such as -1 at index 15 rather than a huge
                    // shifted int.
                    keyChars[i2] = hexChars[(value & 255) >>> 4];
                    keyChars[i2 + 1] = hexChars[value & 15];
                }
                // The String spans the whole of KEY_BUFFER, so the buffer length sets the key
                // length.
                str = new String(keyChars);
            }
        } finally {
            ((g) this.extra).i(digestHolder);
        }
        return str;
    }

    /**
     * Collects the distinct resource classes from entries in every bucket, in the order source
     * lists the buckets, whose dataClass accepts cls and whose resourceClass is assignable to
     * cls2. E.g. an entry with dataClass Object and resourceClass String matches cls Integer with
     * cls2 CharSequence. It is synchronized with getListForKey, which fills the same structures.
     */
    public synchronized ArrayList getRegisteredTypes(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = ((ArrayList) this.source).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            List list = (List) ((HashMap) this.extra).get(str);
            // Bucket names that have no list in extra are skipped.
            if (list != null) {
                Iterator it2 = list.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    RegistryEntry entry = (RegistryEntry) it2.next();
                    if (entry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.resourceClass)) {
                        // Each class is kept once, at its first match, even when several entries
                        // or buckets name it.
                        if (!arrayList.contains(entry.resourceClass)) {
                            arrayList.add(entry.resourceClass);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Asks the x_2 in source through a() under its lock; on null it computes the hex key with the
     * lock released, so hashing does not block other callers, then passes the pair to f() under
     * the lock again. f() runs on hits as well as misses, and two threads missing together each
     * compute the key and call f().
     */
    public String getSafeKey(CollectorAdapter collectorAdapter) {
        String str;
        synchronized (((x_2) this.source)) {
            str = (String) ((x_2) this.source).a(collectorAdapter);
        }
        if (str == null) {
            str = computeHexKey(collectorAdapter);
        }
        synchronized (((x_2) this.source)) {
            ((x_2) this.source).f(collectorAdapter, str);
        }
        return str;
    }

    /**
     * Adds the bucket name to source only once, keeping first-seen order, and returns the stored
     * list for it, creating an empty one on first request; since that list is the stored one,
     * adding to it changes what getRegisteredTypes finds.
     */
    public synchronized List getListForKey(String str) {
        List list;
        if (!((ArrayList) this.source).contains(str)) {
            ((ArrayList) this.source).add(str);
        }
        list = (List) ((HashMap) this.extra).get(str);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.extra).put(str, list);
        }
        return list;
    }

    /**
     * Reports a failed capture submission unless the bundle's PendingCapture is aborted; in that
     * case nothing runs, not even the J() call on the session target.
     */
    public void onFailure(Throwable th) {
        CaptureBundle bundle = (CaptureBundle) this.source;
        if (!((PendingCapture) bundle.request).aborted) {
            // The error carries only the id of the first capture step, so steps must not be empty.
            int id = ((CaptureStep) ((ArrayList) bundle.steps).get(0)).getId();
            CaptureManager captureManager = (CaptureManager) this.extra;
            // A W_2 is passed on as it is; any other Throwable is wrapped in a new W_2 with a
            // fixed message, and the original is passed along with it.
            if (th instanceof W_2) {
                ViewModelLazy viewModelLazy = captureManager.dispatcher;
                W_2 captureException = (W_2) th;
                CaptureError captureError = new CaptureError(id, captureException);
                viewModelLazy.getClass();
                // ThreadAssert.checkMainThread runs before the error reaches the CaptureNode's
                // errorConsumer.
                ThreadAssert.checkMainThread();
                ((CaptureNode) viewModelLazy.owner).errorConsumer.accept(captureError);
            } else {
                ViewModelLazy viewModelLazy2 = captureManager.dispatcher;
                W_2 wrappedException = new W_2("Failed to submit capture request", th);
                CaptureError captureError2 = new CaptureError(id, wrappedException);
                viewModelLazy2.getClass();
                ThreadAssert.checkMainThread();
                ((CaptureNode) viewModelLazy2.owner).errorConsumer.accept(captureError2);
            }
            ((V_2) captureManager.session.target).J();
            return;
        }
    }

    /**
     * Success makes only the J() call on the session target that also ends the failure path.
     */
    public void onSuccess(Object obj) {
        ((V_2) ((CaptureManager) this.extra).session.target).J();
    }

    /**
     * Finds the binary class through the ClassFinder in source and reads its ClassData with the
     * DescriptorResolver in extra; a null result, or a result whose value is null, gives null.
     */
    public ClassData lookupClassData(QualifiedClassName className) {
        DescriptorResolver resolver = (DescriptorResolver) this.extra;
        ResolverComponents components = resolver.components;
        components.configuration.getClass();
        MetadataVersion version = MetadataVersion.INSTANCE;
        LookupResult result = ((ClassFinder) this.source).findClass(className);
        BinaryClass binaryClass = null;
        if (result != null) {
            binaryClass = (BinaryClass) result.value;
        }
        if (binaryClass == null) {
            return null;
        }
        ClassIds.fromClass(binaryClass.jClass).equals(className);
        return resolver.readClassData(binaryClass);
    }

    /**
     * Resolves the id attribute to an int, walks the parser through the nested tags to fill a
     * ConstraintStateSet, and stores that set under the id in the SparseArray in extra. Only the
     * first id attribute is handled because the loop breaks after it; with no id attribute nothing
     * is stored and the parser does not move.
     */
    public final void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintStateSet stateSet = new ConstraintStateSet();
        int attributeCount = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = xmlResourceParser.getAttributeName(i);
            String attributeValue = xmlResourceParser.getAttributeValue(i);
            if (attributeName == null || attributeValue == null || !"id".equals(attributeName)) {
                continue;
            }
            // -1 marks an id that is not yet resolved.
            int identifier = -1;
            // A value with a slash is looked up as a resource name, using the text after the first
            // slash with type id in the app package; e.g. "@+id/title" looks up title.
            if (attributeValue.contains("/")) {
                identifier = context.getResources().getIdentifier(attributeValue.substring(attributeValue.indexOf(47) + 1), "id", context.getPackageName());
            }
            if (identifier == -1) {
                // Otherwise the text after the first char is parsed as a number, e.g. "@12" gives
                // 12, and a non-numeric rest throws NumberFormatException, which the catches below
                // do not cover. A shorter value is only logged, and the set is then stored under
                // -1.
                if (attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            ConstraintEntry entry = null;
            try {
                // The loop starts from the current event, so the ConstraintSet start tag is seen
                // first and, matching no name, is ignored; event 1 is END_DOCUMENT, 2 START_TAG
                // and 3 END_TAG.
                int eventType = xmlResourceParser.getEventType();
                for (; eventType != 1; eventType = xmlResourceParser.next()) {
                    if (eventType == 0) {
                        xmlResourceParser.getName();
                    } else if (eventType == 2) {
                        // Constraint, ConstraintOverride, Guideline and Barrier start tags open a
                        // new entry; the other known tags add to the open one.
                        String name = xmlResourceParser.getName();
                        // "Barrier" keeps the default of 3
                        int tagType = 3;
                        switch (name) {
                            case "Layout":
                                tagType = 6;
                                break;
                            case "Motion":
                                tagType = 7;
                                break;
                            case "ConstraintOverride":
                                tagType = 1;
                                break;
                            case "PropertySet":
                                tagType = 4;
                                break;
                            case "Transform":
                                tagType = 5;
                                break;
                            case "Guideline":
                                tagType = 2;
                                break;
                            case "CustomMethod":
                                tagType = 9;
                                break;
                            case "Barrier":
                                break;
                            case "CustomAttribute":
                                tagType = 8;
                                break;
                            case "Constraint":
                                tagType = 0;
                                break;
                            default:
                                tagType = -1;
                                break;
                        }
                        switch (tagType) {
                            case 0:
                                // Constraint and ConstraintOverride differ only in the last flag
                                // passed to parseConstraint.
                                entry = ConstraintStateSet.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                break;
                            case 1:
                                entry = ConstraintStateSet.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), true);
                                break;
                            case 2:
                                entry = ConstraintStateSet.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                entry.layout.isGuideline = true;
                                break;
                            case 3:
                                entry = ConstraintStateSet.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                entry.layout.helperType = 1;
                                break;
                            case 4:
                                // These child tags need an open entry; outside one they throw with
                                // the parser's current line number.
                                if (entry != null) {
                                    entry.propertySet.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                } else {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                            case 5:
                                if (entry != null) {
                                    entry.transform.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                } else {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                            case 6:
                                if (entry != null) {
                                    entry.layout.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                } else {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                            case 7:
                                if (entry != null) {
                                    entry.motion.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                } else {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                            case 8:
                            case 9:
                                if (entry != null) {
                                    // CustomAttribute and CustomMethod share one parser that adds
                                    // to the entry's customAttributes.
                                    CustomAttributeValue.parseCustomAttribute(context, xmlResourceParser, entry.customAttributes);
                                    break;
                                } else {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                }
                            // Unknown start tags, the ConstraintSet tag among them, change
                            // nothing.
                            default:
                                break;
                        }
                    } else if (eventType == 3) {
                        // End tag names are compared in lower case, unlike start tags.
                        String lowerCase = xmlResourceParser.getName().toLowerCase(Locale.ROOT);
                        int endType;
                        switch (lowerCase) {
                            case "guideline":
                                endType = 3;
                                break;
                            case "constraint":
                                endType = 1;
                                break;
                            case "constraintoverride":
                                endType = 2;
                                break;
                            case "constraintset":
                                endType = 0;
                                break;
                            default:
                                endType = -1;
                                break;
                        }
                        // the closing constraintset tag ends parsing
                        if (endType == 0) {
                            break;
                        }
                        // Closing a Guideline, Constraint or ConstraintOverride stores the open
                        // entry under its viewId, replacing any earlier entry for that view, and
                        // clears it so later child tags need a new one; other end tags leave the
                        // entry open.
                        if (endType == 1 || endType == 2 || endType == 3) {
                            stateSet.constraints.put(entry.viewId, entry);
                            entry = null;
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // Parse errors are printed and swallowed; the partly filled set is still stored
                // below.
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            ((SparseArray) this.extra).put(identifier, stateSet);
            break;
        }
    }

    /**
     * Builds a preset pair by kind. 4 puts a ByteArrayOutputStream with initial capacity 512 in
     * source and a DataOutputStream over it in extra, so anything written through extra collects
     * in source. 7 gives the empty bucket list and map for getListForKey and getRegisteredTypes. 8
     * gives the LiveData and future for setState, and any other value gives the pair for
     * getSafeKey.
     */
    public SafeKeyGenerator(int i) {
        switch (i) {
            case 4:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.source = byteArrayOutputStream;
                this.extra = new DataOutputStream(byteArrayOutputStream);
                return;
            case 7:
                this.source = new ArrayList();
                this.extra = new HashMap();
                return;
            case 8:
                this.source = new MutableLiveData();
                this.extra = new ResultFuture();
                // This call comes last because setState reads both fields; s_2.p is posted at once
                // and also completes the future if it is an r_2 or a p_2.
                setState(s_2.p);
                return;
            default:
                // x_2 gets 1000, and synchronizedPool gets 10 and an e_2(8); computeHexKey later
                // casts this extra to g and its items to DigestHolder.
                this.source = new x_2(1000L);
                this.extra = ObjectPools.synchronizedPool(10, new com.bumptech.glide.manager.e_2(8));
                return;
        }
    }

    /**
     * Leaves both fields null; addAnnotation then creates its map, and createEntry also accepts a
     * null extra and yields an empty map.
     */
    public SafeKeyGenerator() {
    }

    /**
     * Its type is set by the constructor and checked only by the cast at each use.
     */
    public Object source;
    /**
     * Paired with source; addAnnotation may replace a null value with a new HashMap.
     */
    public Object extra;
}
