// Branches of TypedDelegate for kinds nothing in the app constructs: copies of Kotlin reflection/type-checker, ExoPlayer, CameraX, emoji2, Room/WorkManager, protobuf-lite, Retrofit, Firebase, Play services and AppsFlyer internals, kept out of the build.

package app.dispatch7

import android.app.Activity
import android.app.PendingIntent
import android.media.MediaCodec
import android.os.Build
import android.os.Handler
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.widget.EditText
import androidx.camera.camera2.internal.f0_2
import androidx.camera.core.r0_2
import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk
import androidx.emoji2.text.n_2
import androidx.work.impl.WorkDatabase_Impl
import annotations.AnnotationDescriptor
import attribution.StartHelper
import builtins.BuiltInClasses
import builtins.StandardClassNames
import cameraimpl.CameraInfo
import cameraimpl.CameraStateSource
import cameraimpl.EncoderProfiles
import cameraimpl.EncoderProfilesProvider
import cameraimpl.ImmutableEncoderProfiles
import cameraimpl.VideoProfile
import capture.CapturedType
import capture.TypeArgument
import checks.Preconditions
import com.torvitec.video.utils.OverScrollRecyclerView
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.ads.zzane
import com.google.android.gms.internal.ads.zzanj
import com.google.android.gms.internal.ads.zzcbn
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import common.Assertions
import common.Util
import concurrent.DispatchRunnable
import concurrent.FutureCallback
import constants.AnnotationValue
import constants.ArrayValue
import constants.ByteValue
import constants.CharValue
import constants.ConstantValue
import constants.EnumValue
import constants.ErrorValue
import constants.IntValue
import constants.KClassValue
import constants.LongValue
import constants.PrimitiveValue
import constants.ShortValue
import constants.StringValue
import constants.TypedArrayValue
import constants.UnsignedValue
import descriptorimpl.ConstructorDescriptor
import descriptorimpl.FunctionDescriptorImpl
import descriptorimpl.NamedDescriptor
import descriptorimpl.ValueParameterDescriptor
import descriptorimpl.VariableDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.ModuleDescriptor
import descriptors.SourceElements
import types.commonsuper.TypeParameterDescriptor
import emojiedit.EmojiEditableFactory
import emojiedit.EmojiTextWatcher
import encoderinfo.EncoderInfoFactory
import errors.ErrorUtils
import events.Event
import futures.CancellableFuture
import futures.Completer
import http.RawResponse
import logging.Logger
import lookup.ClassLookup
import markers.ArgumentList
import markers.ArgumentListMarker
import markers.CaptureStatus
import markers.CapturedTypeMarker
import markers.KotlinTypeMarker
import markers.SimpleTypeMarker
import markers.TypeConstructorMarker
import markers.TypeVariance
import metadata.Flags
import metadata.NameResolver
import mime.MimeTypes
import names.Name
import net.Callback
import net.Errors
import net.HttpCall
import net.ParsedResponse
import overscroll.MoveAttributes
import app.util2.OverScrollState
import processing.OutConfig
import processing.ReleaseSignal
import processing.SurfaceConsumer
import processing.SurfaceResult
import proto.ProtoAnnotation
import proto.ProtoArgument
import proto.ProtoValue
import proto.ProtoValueType
import protolite.CodedOutput
import protolite.EntrySet
import protolite.ExtendableMessage
import protolite.ExtensionDescriptor
import protolite.FieldSet
import protolite.FieldType
import protolite.Message
import quirks.Quirks
import resolve.DescriptorUtils
import roomdb.Database
import roomdb.SqlQuery
import sizes.StandardSizes
import solver.Cache
import solver.Variable
import storage.FileStore
import subtitles.Cue
import subtitles.Subtitle
import support.CryptoPatterns
import support.MissingClasses
import surface.SurfaceNode
import tasks.TaskForwarder
import typechecker.CapturedTypeConstructor
import typechecker.ClassicTypeSystem
import typechecker.ConstructorEquality
import typechecker.SupertypesPolicy
import typechecker.TypeSystemContext
import types.DefinitelyNotNullType
import types.DynamicType
import types.FlexibleType
import types.KotlinType
import types.SimpleType
import types.TypeConstructor
import types.TypeProjection
import types.UnwrappedType
import variables.TypeVariableType
import videoconfig.VideoConfigs
import workdata.DependencyAdapter
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CancellationException

/**
 * Each constructor fixes kind and decides what primary and secondary hold. Methods read those
 * fields with unchecked casts, so a method only works on an instance built for the matching kind;
 * calling it on another kind throws ClassCastException or NullPointerException. The type-system
 * members ignore the fields except areEqualTypeConstructors, and the remaining methods each expect
 * one particular constructor's layout.
 */
class TypedDelegate(@JvmField val kind: Int) : Subtitle, OnCompleteListener<Any?>, TypeSystemContext, FutureCallback<Any?>, OverScrollState, EncoderProfilesProvider, n_2<Any?>, zzane, RemoteCall<zzaz, Void>, AppsFlyerRequestListener {


    /**
     * Meaning depends on kind: for example the database for kind 3, the fallback
     * EncoderProfilesProvider for kind 17, the extension iterator for kind 5, or the cue array
     * paired with secondary's times.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second per-kind slot, often the working state the methods change. It holds the override map
     * for kind 17, the pending extension entry for kind 5, or the sorted event times for
     * subtitles.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * sharedInstance is a single mutable static slot with no synchronization. Whatever assigns it
     * decides which instance other code sees.
     */
    companion object {
        @JvmField
        var sharedInstance: TypedDelegate? = null
    }

    // The first object argument is stored in secondary, the second one in primary.
    constructor(kind: Int, secondary: Any?, primary: Any?) : this(kind) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Stores the first object in primary and the second in secondary, the reverse of the
     * three-argument constructor. Callers must pick the overload that matches the layout the later
     * methods cast to. customFlag is not stored.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?, customFlag: Boolean) : this(kind) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 3 keeps the database in primary for findDependentWorkSpecIds. It also keeps a
     * DependencyAdapter built from the same database in secondary.
     */
    constructor(database: WorkDatabase_Impl) : this(3) {
        this.primary = database
        this.secondary = DependencyAdapter(database, 0)
    }

    /**
     * Kind 29 sets only secondary. primary stays null until something assigns it, and toString
     * handles that null case.
     */
    constructor(cache: Cache) : this(29) {
        this.secondary = cache
    }

    /**
     * postValue delivers the value on the main thread later, so the LiveData in secondary may
     * still report no value right after construction.
     */
    constructor(stateSource: CameraStateSource) : this(20) {
        this.primary = stateSource
        val liveData = androidx.lifecycle.MutableLiveData<Any>()
        this.secondary = liveData
        liveData.postValue(androidx.camera.core.e_2(5, null))
    }

    /**
     * Builds the kind 17 override map. The map is created only when at least one
     * ExtraSupportedQualityQuirk is present. checkState then requires exactly one quirk, so two or
     * more quirks fail here.
     */
    constructor(quirks: Quirks, cameraInfo: CameraInfo, provider: EncoderProfilesProvider) : this(17) {
        this.primary = provider
        val list = quirks.getAll(ExtraSupportedQualityQuirk::class.java)
        if (!list.isEmpty()) {
            val single = list.size == 1
            var encoderInfo: androidx.camera.video.internal.encoder.A_2? = null
            var profiles: Map<Int, Any>? = null
            Preconditions.checkState(null, single)
            // On any other device, profiles becomes an empty map. secondary then ends up as an
            // empty HashMap, and every lookup falls through to the provider.
            if ("motorola".equals(Build.BRAND, ignoreCase = true) && "moto c".equals(Build.MODEL, ignoreCase = true)) {
                // The override applies only when camera id "1" has no quality 4 profile of its
                // own. Otherwise profiles stays null, secondary stays null, and lookups again use
                // the provider.
                if ("1" == cameraInfo.cameraId() && !provider.hasProfile(4)) {
                    val all = provider.getAll(1)
                    // Takes the first video profile of quality 1 as the base. A missing or empty
                    // quality 1 entry leaves videoProfile null, and no override is built.
                    val videoProfile: VideoProfile?
                    if (all != null && !all.videoProfiles().isEmpty()) {
                        videoProfile = all.videoProfiles()[0] as VideoProfile
                    } else {
                        videoProfile = null
                    }
                    if (videoProfile != null) {
                        val encoderConfig = VideoConfigs.resolveEncoderConfig(videoProfile)
                        try {
                            // If no encoder info is found, the exception is only logged.
                            // encoderInfo stays null, and the fallback range on the next line is
                            // used for bitrate scaling.
                            encoderInfo = EncoderInfoFactory.create(androidx.camera.video.internal.encoder.B_2(MimeTypes.forConfig(encoderConfig), encoderConfig.a), null)
                        } catch (e: androidx.camera.video.internal.encoder.y_2) {
                            Logger.warn("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e)
                        }
                        val range = if (encoderInfo != null) encoderInfo.M() else androidx.camera.video.l_2.f
                        val targetSize = StandardSizes.TARGET
                        // Rescales the base bitrate from the base profile's size to the target
                        // size. Bit depth and frame rate are passed as both source and target, so
                        // only resolution changes the result.
                        val bitrate = VideoConfigs.scaleBitrate(
                            videoProfile.bitrate,
                            videoProfile.bitDepth,
                            videoProfile.bitDepth,
                            videoProfile.frameRate,
                            videoProfile.frameRate,
                            targetSize.width,
                            videoProfile.width,
                            targetSize.height,
                            videoProfile.height,
                            range
                        )
                        // Copies every field of the base profile except bitrate, width and height,
                        // which take the scaled bitrate and the target size.
                        val scaledProfile = VideoProfile(
                            videoProfile.codec,
                            videoProfile.mediaType,
                            bitrate,
                            videoProfile.frameRate,
                            targetSize.width,
                            targetSize.height,
                            videoProfile.profile,
                            videoProfile.bitDepth,
                            videoProfile.chromaSubsampling,
                            videoProfile.hdrFormat
                        )
                        // all is known non-null here because videoProfile was only set when all
                        // had video profiles. The audio profiles and file format are kept, and the
                        // single scaled video profile replaces the original list.
                        val scaledProfiles = ImmutableEncoderProfiles.create(
                            all!!.defaultDurationSeconds(),
                            all.recommendedFileFormat(),
                            all.audioProfiles(),
                            Collections.singletonList(scaledProfile)
                        )
                        val map = HashMap<Int, Any>()
                        profiles = map
                        map[4] = scaledProfiles
                        // Example: a 640×480 base (307,200 px) with a 1280×720 target (921,600 px)
                        // would also map quality 1 to the scaled profiles. An equal or smaller
                        // target leaves quality 1 to the provider.
                        val profileSize = Size(videoProfile.width, videoProfile.height)
                        // The scaled profile also replaces quality 1 when the target is larger than the original.
                        if (targetSize.height * targetSize.width > profileSize.height * profileSize.width) {
                            map[1] = scaledProfiles
                        }
                    }
                }
            } else {
                profiles = Collections.emptyMap()
            }
            if (profiles != null) {
                // The map is copied into a fresh HashMap, so secondary never shares the emptyMap
                // instance or the local map.
                this.secondary = HashMap(profiles)
            }
        }
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) : this(15) {
        this.primary = cryptoInfo
        this.secondary = CryptoPatterns.create()
    }


    /**
     * Kind 9 registers the watcher on the EditText right away and keeps it in secondary. The edit
     * text's editable factory is also replaced, which affects Editables it creates from then on.
     */
    constructor(editText: EditText) : this(9) {
        this.primary = editText
        val watcher = EmojiTextWatcher(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)
        editText.setEditableFactory(EmojiEditableFactory.getInstance())
    }

    /**
     * Primes the extension cursor for writeFieldsUntil. primary holds the iterator, and secondary
     * holds the first entry. A message with no extensions leaves secondary null, so writes end at
     * once.
     */
    constructor(message: ExtendableMessage) : this(5) {
        val extensions = message.extensions
        val iterator = (extensions.fields.entries as EntrySet).iterator()
        this.primary = iterator
        if (iterator.hasNext()) {
            this.secondary = iterator.next()
        }
    }

    /**
     * Kind 18 stores primaryText and values. secondaryText is not kept.
     */
    constructor(primaryText: String?, secondaryText: String?, values: Array<String>?) : this(18) {
        this.primary = primaryText
        this.secondary = values
    }

    private fun reportError(error: Throwable) {

    }

    override fun getVariance(descriptor: TypeParameterDescriptor): TypeVariance {
        return ClassicTypeSystem.getVariance(descriptor)
    }

    /**
     * True when either the override map or the provider yields a non-null entry for the quality.
     */
    override fun hasProfile(quality: Int): Boolean {
        return lookupEntry(quality) != null
    }

    override fun isClassTypeConstructor(descriptor: TypeConstructorMarker): Boolean {
        return ClassicTypeSystem.isClassTypeConstructor(descriptor)
    }

    override fun lowerType(type: CapturedTypeMarker): UnwrappedType {
        return ClassicTypeSystem.lowerType(type)
    }

    /**
     * The override map wins whenever it contains the key, even when the stored value is null.
     * Example: after the quirk path, quality 4 returns the scaled profiles without asking the
     * provider. A null secondary or a missing key delegates to the provider in primary.
     */
    fun lookupEntry(quality: Int): EncoderProfiles? {
        val profiles = secondary as HashMap<*, *>?
        if (profiles != null && profiles.containsKey(quality)) {
            return profiles[quality] as EncoderProfiles?
        }
        return (primary as EncoderProfilesProvider).getAll(quality)
    }

    fun release() {
    }

    /**
     * A flexible type yields its upper bound. Anything else must convert to a simple type, or the
     * !! throws.
     */
    override fun upperBoundIfFlexible(type: KotlinTypeMarker): SimpleType {
        return ClassicTypeSystem.asFlexibleType(type)?.let { ClassicTypeSystem.upperBound(it) } ?: ClassicTypeSystem.asSimpleType(type)!!
    }

    override fun possibleIntegerTypes(type: SimpleTypeMarker): Collection<*> {
        return ClassicTypeSystem.possibleIntegerTypes(this, type)
    }

    override fun substitutionSupertypePolicy(type: SimpleTypeMarker): SupertypesPolicy {
        return ClassicTypeSystem.substitutionSupertypePolicy(this, type)
    }

    /**
     * secondary holds the event times and primary holds a cue array at the same indexes. A search
     * result of -1 gives an empty list. Cue.EMPTY at the found index also gives an empty list
     * rather than a list with a placeholder.
     */
    override fun getCues(timeUs: Long): List<*> {
        val index = Util.binarySearchFloor(secondary as LongArray, timeUs, false)
        if (index != -1) {
            val cue = (primary as Array<Cue>)[index]
            if (cue != Cue.EMPTY) {
                return Collections.singletonList(cue)
            }
        }
        return Collections.EMPTY_LIST
    }

    override fun withNullability(type: SimpleTypeMarker, nullable: Boolean): SimpleType {
        return ClassicTypeSystem.withNullability(type, nullable)
    }

    override fun isClassType(type: SimpleTypeMarker): Boolean {
        return ClassicTypeSystem.isClassTypeConstructor(ClassicTypeSystem.typeConstructor(type))
    }

    override fun captureStatus(type: CapturedTypeMarker): CaptureStatus {
        return ClassicTypeSystem.captureStatus(type)
    }

    override fun asDynamicType(type: KotlinTypeMarker): DynamicType {
        return ClassicTypeSystem.asDynamicType(type)
    }

    override fun createFlexibleType(e1: SimpleTypeMarker, e2: SimpleTypeMarker): UnwrappedType {
        return ClassicTypeSystem.createFlexibleType(this, e1, e2)
    }

    override fun getArgumentOrNull(type: SimpleTypeMarker, index: Int): TypeProjection? {
        // Out-of-range indexes, negative or at least the argument count, return null instead of
        // reaching getArgument.
        return if (index >= 0 && index < ClassicTypeSystem.argumentsCount(type)) ClassicTypeSystem.getArgument(type, index) else null
    }

    override fun checkStubType(type: SimpleTypeMarker) {
        ClassicTypeSystem.checkStubType(type)
    }

    override fun getEventTimeCount(): Int {
        // The event count is the length of the time array in secondary, which must be set for
        // subtitle kinds.
        return (secondary as LongArray).size
    }

    override fun Q(): Any? {
        // Returns whatever X has built so far in primary, or null before the first span is set.
        return primary as androidx.emoji2.text.z_2?
    }

    override fun hasRecursiveBounds(index: TypeParameterDescriptor, descriptor: TypeConstructorMarker): Boolean {
        return ClassicTypeSystem.hasRecursiveBounds(index, descriptor)
    }

    override fun checkBuilderStubType(type: SimpleTypeMarker) {
        ClassicTypeSystem.checkBuilderStubType(type)
    }

    override fun upperBound(type: FlexibleType): SimpleType {
        return ClassicTypeSystem.upperBound(type)
    }

    override fun checkFlexibleType(type: KotlinTypeMarker) {
        ClassicTypeSystem.asFlexibleType(type)
    }

    override fun lowerBound(type: FlexibleType): SimpleType {
        return ClassicTypeSystem.lowerBound(type)
    }

    override fun argumentsCount(descriptor: KotlinTypeMarker): Int {
        return ClassicTypeSystem.argumentsCount(descriptor)
    }

    override fun X(charSequence: CharSequence, i: Int, j: Int, rasterizer: androidx.emoji2.text.w_2): Boolean {
        // When bit value 4 is set in rasterizer.c, the call reports success without building or
        // changing the span holder.
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        // The holder is created lazily on the first call. A CharSequence that is not already
        // Spannable is copied into a SpannableString, so later spans attach to the copy, not the
        // caller's text.
        if (primary as androidx.emoji2.text.z_2? == null) {
            primary = androidx.emoji2.text.z_2(if (charSequence is Spannable) charSequence else SpannableString(charSequence))
        }
        // Every call adds one new span over i until j to the same holder, so repeated calls
        // accumulate spans.
        val span = androidx.emoji2.text.x_2(rasterizer)
        (primary as androidx.emoji2.text.z_2).setSpan(span, i, j, 33)
        return true
    }

    override fun asDefinitelyNotNullType(type: SimpleTypeMarker): DefinitelyNotNullType? {
        return ClassicTypeSystem.asDefinitelyNotNullType(type)
    }

    override fun intersectTypes(descriptor: ArrayList<*>): UnwrappedType {
        return ClassicTypeSystem.intersectTypes(descriptor)
    }

    override fun getAll(quality: Int): EncoderProfiles? {
        // Same lookup as lookupEntry, with overrides first and the provider second.
        return lookupEntry(quality)
    }

    override fun isSingleClassifierType(type: SimpleTypeMarker): Boolean {
        // Requires a classifier constructor and also rejects error types, even when their
        // constructor is a classifier.
        return ClassicTypeSystem.isClassifierConstructor(typeConstructorOf(type)) && !ClassicTypeSystem.isErrorType(type)
    }

    @Throws(RemoteException::class)
    override fun accept(t: zzaz, u: TaskCompletionSource<Void>) {
        val callback = com.google.android.gms.location.i_2(u)
        // primary must be the GeofencingRequest and secondary the PendingIntent. The completion
        // source is wrapped into a callback before the call, so the outcome reaches u through that
        // callback.
        t.zzv(primary as GeofencingRequest, secondary as PendingIntent, callback)
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = secondary as LongArray
        // The ceiling search can return times.size when every stored time is before timeUs. That
        // case is reported as -1, meaning no later event.
        val index = Util.binarySearchCeil(times, timeUs, false)
        if (index < times.size) {
            return index
        }
        return -1
    }

    override fun getParameter(descriptor: TypeConstructorMarker, index: Int): TypeParameterDescriptor {
        return ClassicTypeSystem.getParameter(descriptor, index)
    }

    override fun supertypes(descriptor: TypeConstructorMarker): Collection<*> {
        return ClassicTypeSystem.supertypes(descriptor)
    }

    override fun originalType(type: DefinitelyNotNullType): SimpleType? {
        return ClassicTypeSystem.originalType(type)
    }

    override fun asCapturedType(type: SimpleTypeMarker): CapturedTypeMarker? {
        return ClassicTypeSystem.asCapturedType(this, type)
    }

    override fun makeDefinitelyNotNullOrNotNull(type: KotlinTypeMarker): KotlinTypeMarker {
        return ClassicTypeSystem.makeDefinitelyNotNullOrNotNull(this, type)
    }

    override fun lowerBoundIfFlexible(type: KotlinTypeMarker): SimpleType {
        // Mirror of upperBoundIfFlexible. Non-flexible types must convert to a simple type or the
        // !! throws.
        return ClassicTypeSystem.asFlexibleType(type)?.let { ClassicTypeSystem.lowerBound(it) } ?: ClassicTypeSystem.asSimpleType(type)!!
    }

    override fun isOldCapturedType(type: CapturedTypeMarker): Boolean {
        return ClassicTypeSystem.isOldCapturedType(type)
    }

    override fun getProjectionVariance(projection: TypeProjection): TypeVariance {
        return ClassicTypeSystem.getProjectionVariance(projection)
    }

    override fun isTypeVariableType(type: KotlinTypeMarker): Boolean {
        return type is TypeVariableType
    }

    override fun isIntersectionConstructor(descriptor: TypeConstructorMarker): Boolean {
        return ClassicTypeSystem.isIntersectionConstructor(descriptor)
    }

    override fun originalIfDefinitelyNotNullable(type: SimpleTypeMarker): SimpleTypeMarker {
        // Unwraps a definitely-not-null type to its original type. Any other type is returned
        // unchanged.
        return ClassicTypeSystem.asDefinitelyNotNullType(type)?.let { ClassicTypeSystem.originalType(it) } ?: type
    }

    override fun isMarkedNullable(type: SimpleTypeMarker): Boolean {
        return ClassicTypeSystem.isMarkedNullable(type)
    }

    /**
     * Fixed to false for every instance.
     */
    override fun isErrorTypeEqualToAnything(): Boolean {
        return false
    }

    override fun isClassifierConstructor(descriptor: TypeConstructorMarker): Boolean {
        return ClassicTypeSystem.isClassifierConstructor(descriptor)
    }

    override fun hasDifferentBoundConstructors(type: KotlinTypeMarker): Boolean {
        // A non-flexible type resolves to the same type for both bounds, so this is false. Only
        // flexible types whose bounds have different constructors give true.
        return ClassicTypeSystem.typeConstructor(upperBoundIfFlexible(type)) != ClassicTypeSystem.typeConstructor(lowerBoundIfFlexible(type))
    }


    override fun isDenotable(descriptor: TypeConstructorMarker): Boolean {
        return ClassicTypeSystem.isDenotable(descriptor)
    }

    override fun isCapturedType(type: SimpleTypeMarker): Boolean {
        // Converting first to a simple type means a non-simple input gives false instead of
        // failing inside asCapturedType.
        return ClassicTypeSystem.asSimpleType(type)?.let { ClassicTypeSystem.asCapturedType(this, it) } != null
    }

    override fun isNothingConstructor(descriptor: TypeConstructorMarker): Boolean {
        return ClassicTypeSystem.isNothingConstructor(descriptor)
    }

    override fun getProjectedType(projection: TypeProjection): UnwrappedType {
        return ClassicTypeSystem.getProjectedType(projection)
    }

    override fun asSimpleType(type: KotlinTypeMarker): SimpleType? {
        return ClassicTypeSystem.asSimpleType(type)
    }

    override fun isIntersectionType(type: SimpleTypeMarker): Boolean {
        return ClassicTypeSystem.isIntersectionConstructor(ClassicTypeSystem.typeConstructor(type))
    }

    override fun isStubType(type: SimpleTypeMarker): Boolean {
        return ClassicTypeSystem.isStubType(type)
    }

    override fun isIntegerLiteralConstructor(descriptor: TypeConstructorMarker): Boolean {
        return ClassicTypeSystem.isIntegerLiteralConstructor(descriptor)
    }

    override fun asArgumentList(type: SimpleTypeMarker): ArgumentListMarker {
        return ClassicTypeSystem.asArgumentList(type)
    }

    override fun capturedTypeConstructor(type: CapturedTypeMarker): CapturedTypeConstructor {
        return ClassicTypeSystem.capturedTypeConstructor(type)
    }

    override fun asFlexibleType(type: KotlinTypeMarker): FlexibleType? {
        return ClassicTypeSystem.asFlexibleType(type)
    }

    override fun onComplete(task: Task<Any?>) {
        // The source in secondary is handed to the forwarder in primary regardless of how the task
        // finished. The completed task itself is not read.
        val source = secondary as TaskCompletionSource<*>
        (primary as TaskForwarder).forward(source)
    }

    override fun onError(errorCode: Int, message: String) {
        StringBuilder("AppsFlyer start onError").append(errorCode)
        StringBuilder(", ").append(message)
    }

    override fun onFailure(event: Throwable) {
        // Kinds 7, 19 and 21 have their own handling, and all other kinds only log the event.
        when (kind) {
            7 -> {
                val targets = (primary as OutConfig).targets
                // With targets equal to 2, a cancellation is logged at debug level. Any other
                // target value or exception is logged as a warning together with the exception.
                if (targets == 2 && event is CancellationException) {
                    Logger.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    Logger.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + com.bumptech.glide.d_2.w(targets), event)
                }
            }
            19 -> {
            }
            21 -> {
                // An r0_2 failure cancels the future in secondary without interrupting. Any other
                // failure completes the Completer in primary with null. checkState asserts
                // whichever call it makes on that future or completer.
                if (event is r0_2) {
                    Preconditions.checkState(null, (secondary as CancellableFuture).cancel(false))
                } else {
                    Preconditions.checkState(null, (primary as Completer).set(null))
                }
            }
            else -> {
                Logger.debug("Recorder", "Error in ReadyToReleaseFuture: $event")
            }
        }
    }

    override fun onSuccess() {
        // The no-argument success callback passes primary, which must be an Activity, to
        // StartHelper.
        StartHelper.onStartSuccess(primary as Activity)
    }

    override fun onSuccess(data: Any?) {
        when (kind) {
            7 -> {
                // Kind 7 forwards the surface result to the consumer of the node in secondary.
                val result = data as SurfaceResult
                ((secondary as SurfaceNode).consumer as SurfaceConsumer).onSurface(result)
            }
            19 -> {
                // Kind 19: primary is removed from the camera's n0 set first, so the emptiness
                // check below counts only the remaining entries.
                val camera = secondary as androidx.camera.camera2.internal.A_2
                camera.n0.remove(primary as f0_2)
                val state = androidx.camera.camera2.internal.w_2.n(camera.I0)
                // Processing continues for states 1 and 4, for state 5, and for state 6 when l0 is
                // non-zero. States 5 and 6 log the reopen check first. Every other state returns
                // before anything is closed.
                if (state != 1 && state != 4) {
                    if (state != 5 && (state != 6 || camera.l0 == 0)) {
                        return
                    }
                    camera.u("Camera reopen required. Checking if the current camera can be closed safely.", null)
                }
                // k0 is closed and cleared only when n0 is empty and k0 is non-null. Setting it to
                // null keeps a later call from closing it twice.
                if (camera.n0.isEmpty()) {
                    if (camera.k0 != null) {
                        camera.u("closing camera", null)
                        camera.k0.close()
                        camera.k0 = null
                    }
                }
            }
            21 -> {
                // Kind 21 success completes the Completer in primary with null. The data argument
                // is ignored.
                Preconditions.checkState(null, (primary as Completer).set(null))
            }
            else -> {
                // Other kinds: a null encoder only produces the debug log, and no recorder fields
                // change.
                val encoder = data as androidx.camera.video.internal.encoder.l_2?
                Logger.debug("Recorder", "VideoEncoder can be released: $encoder")
                if (encoder != null) {
                    val recorder = secondary as androidx.camera.video.A_2
                    val future = recorder.N
                    // The recorder's encoder goes to A_2.o only when the pending future N was
                    // actually cancelled by this call and the recorder's v is the same instance as
                    // the encoder.
                    if (future != null && future.cancel(false)) {
                        val encoder2 = recorder.v
                        if (encoder2 != null && encoder2 === encoder) {
                            androidx.camera.video.A_2.o(encoder2)
                        }
                    }
                    // Q is set from primary before B(null) and v(false) are called, so both calls
                    // run with the new value.
                    recorder.Q = primary as ReleaseSignal
                    recorder.B(null)
                    recorder.v(false)
                }
            }
        }
    }

    override fun getEventTime(index: Int): Long {
        // The index must lie in 0 until the number of times, or checkArgument fails.
        Assertions.checkArgument(index >= 0)
        val times = secondary as LongArray
        Assertions.checkArgument(index < times.size)
        return times[index]
    }

    override fun captureFromArguments(type: SimpleTypeMarker): SimpleType? {
        val status = CaptureStatus.FOR_SUBTYPING
        return ClassicTypeSystem.captureFromArguments(type)
    }

    override fun unwrap(type: KotlinTypeMarker): UnwrappedType {
        return ClassicTypeSystem.unwrap(type)
    }

    override fun typeConstructorOf(type: KotlinTypeMarker): TypeConstructor {
        // Simple types give their own constructor. Otherwise the upper bound's constructor is
        // used, which may throw as upperBoundIfFlexible does.
        return ClassicTypeSystem.typeConstructor(ClassicTypeSystem.asSimpleType(type) ?: upperBoundIfFlexible(type))
    }

    override fun identicalArguments(e1: SimpleTypeMarker, e2: SimpleTypeMarker): Boolean {
        return ClassicTypeSystem.identicalArguments(e1, e2)
    }

    override fun parametersCount(descriptor: TypeConstructorMarker): Int {
        return ClassicTypeSystem.parametersCount(descriptor)
    }

    override fun asTypeArgument(argument: TypeArgument): TypeProjection {
        return ClassicTypeSystem.asTypeArgument(argument)
    }

    override fun areEqualTypeConstructors(c1: TypeConstructorMarker, c2: TypeConstructorMarker): Boolean {
        // Both markers must be real TypeConstructor instances, or an IllegalArgumentException is
        // thrown before any comparison.
        if (c1 !is TypeConstructor) throw IllegalArgumentException("Failed requirement.")
        if (c2 !is TypeConstructor) throw IllegalArgumentException("Failed requirement.")
        // Three checks are tried in order: the shared structural equality, the ConstructorEquality
        // in secondary, and the substitution map in primary in either direction. Example: a map
        // {A→B} makes both (A, B) and (B, A) equal. A null map gives false for that last check.
        return ClassicTypeSystem.areEqualConstructors(c1, c2) || (secondary as ConstructorEquality).equalConstructors(c1, c2) || (primary as HashMap<*, *>?)?.let { map ->
            ((map[c1] as TypeConstructor?)?.let { it == c2 } == true) ||
            ((map[c2] as TypeConstructor?)?.let { it == c1 } == true)
        } == true
    }

    override fun getArgument(type: KotlinTypeMarker, index: Int): TypeProjection {
        return ClassicTypeSystem.getArgument(type, index)
    }

    override fun hasFlexibleNullability(type: UnwrappedType): Boolean {
        // True only when the two bounds disagree on nullability, which is possible only for
        // flexible types.
        return ClassicTypeSystem.isMarkedNullable(upperBoundIfFlexible(type)) != ClassicTypeSystem.isMarkedNullable(lowerBoundIfFlexible(type))
    }

    override fun isDefinitelyNotNullType(type: KotlinTypeMarker): Boolean {
        // Non-simple types give false here rather than failing.
        return ClassicTypeSystem.asSimpleType(type)?.let { ClassicTypeSystem.asDefinitelyNotNullType(it) } != null
    }

    override fun toString(): String {
        // Only kind 29 gets a custom text. Example: a Variable with strengths all 0 prints "[ 0 0
        // 0 0 0 0 0 0 0 ] " followed by the variable. A null primary prints "[ ] null". The loop
        // reads exactly indexes 0 through 8 of strengths.
        if (kind == 29) {
            var text = "[ "
            if (primary as Variable? != null) {
                for (index in 0 until 9) {
                    text = "$text${(primary as Variable).strengths[index]} "
                }
            }
            return "$text] ${primary as Variable?}"
        }
        return super.toString()
    }

    override fun isStarProjection(projection: TypeProjection): Boolean {
        return ClassicTypeSystem.isStarProjection(projection)
    }

    override fun typeConstructor(type: SimpleTypeMarker): TypeConstructor {
        return ClassicTypeSystem.typeConstructor(type)
    }

    fun notifyFailure(e: Throwable) {
        // Anything the callback throws is swallowed after the fatal-error check and printed. The
        // caller of notifyFailure never sees it.
        try {
            (primary as Callback).onFailure(e)
        } catch (e2: Throwable) {
            Errors.throwIfFatal(e2)
            e2.printStackTrace()
        }
    }

    override fun isCaptured(type: CapturedTypeMarker): Boolean {
        return type is CapturedType
    }

    fun clearFields() {
        primary = null
        secondary = null
    }

    override fun isAnyConstructor(descriptor: TypeConstructorMarker): Boolean {
        return ClassicTypeSystem.isAnyConstructor(descriptor)
    }

    fun createMarkerFile() {
        // The name comes from primary and the directory from the FileStore in secondary.
        // createNewFile returns false rather than throwing when the file already exists, so only
        // IOException is logged.
        val markerName = primary as String
        try {
            val store = secondary as FileStore
            File(store.filesDir as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + markerName, e)
        }
    }

    override fun argumentListSize(descriptor: ArgumentListMarker): Int {
        // SimpleTypeMarker is tested first, so a marker that is also an ArgumentList is counted as
        // a type's arguments. Any other marker throws IllegalStateException.
        when (descriptor) {
            is SimpleTypeMarker -> return ClassicTypeSystem.argumentsCount(descriptor as KotlinTypeMarker)
            is ArgumentList -> return descriptor.size
            else -> throw IllegalStateException("unknown type argument list type: $descriptor, ${descriptor::class}")
        }
    }

    fun readAnnotation(annotation: ProtoAnnotation, nameResolver: NameResolver): AnnotationDescriptor {
        // The class is resolved in the module held in primary. The MissingClasses in secondary is
        // passed to the lookup too.
        val classId = com.google.firebase.b_2.o(nameResolver, annotation.id)
        val annotationClass = ClassLookup.findClass(primary as ModuleDescriptor, classId, secondary as MissingClasses)
        var arguments: Map<Name, ConstantValue> = emptyMap()
        // Arguments are read only when there are some and the class resolved. The class must also
        // be an annotation class with at least one constructor, and only the first constructor is
        // used. In any other case the descriptor has no arguments.
        if (annotation.arguments.size != 0 && !ErrorUtils.isError(annotationClass)) {
            if (DescriptorUtils.isKind(annotationClass, ClassKind.ANNOTATION_CLASS)) {
                val constructor = (annotationClass.getConstructors() as Iterable<*>).firstOrNull() as ConstructorDescriptor?
                if (constructor != null) {
                    val parametersByName = ((constructor as FunctionDescriptorImpl).getValueParameters() as Iterable<ValueParameterDescriptor>)
                        .associateBy { (it as NamedDescriptor).name }
                    arguments = (annotation.arguments as Iterable<ProtoArgument>).mapNotNull { argument ->
                        val parameter = parametersByName[Name.identifier(nameResolver.getString(argument.nameId))]
                        // Arguments whose names match no constructor parameter are dropped by
                        // mapNotNull, not reported.
                        if (parameter != null) {
                            val name = Name.identifier(nameResolver.getString(argument.nameId))
                            val type = (parameter as VariableDescriptor).getType()
                            val protoValue = argument.value
                            val decoded = decodeAnnotationArgument(type, protoValue, nameResolver)
                            // A decoded value whose type does not fit the parameter is kept as an
                            // ErrorValue naming both types. Reading the annotation does not fail.
                            val value = if (matchesAnnotationArgument(decoded, type, protoValue)) {
                                decoded
                            } else {
                                ErrorValue("Unexpected argument value: actual type ${protoValue.type} != expected type $type")
                            }
                            Pair(name, value)
                        } else {
                            null
                        }
                    }.toMap()
                }
            }
        }
        // The descriptor always uses the class's default type and no source element, even when the
        // class is an error type.
        return AnnotationDescriptor(annotationClass.getDefaultType(), arguments, SourceElements.NO_SOURCE)
    }

    override fun argumentAt(descriptor: ArgumentListMarker, position: Int): TypeProjection {
        // Same dispatch order as argumentListSize, with the same exception for unknown list kinds.
        when (descriptor) {
            is SimpleTypeMarker -> return ClassicTypeSystem.getArgument(descriptor as KotlinTypeMarker, position)
            is ArgumentList -> return descriptor[position] as TypeProjection
            else -> throw IllegalStateException("unknown type argument list type: $descriptor, ${descriptor::class}")
        }
    }

    fun postDeferred(event: Event) {
        synchronized(event) {
        }
        // A null handler means the event is silently not posted. The posted runnable gets this
        // instance and the event.
        val handler = primary as Handler?
        handler?.post(DispatchRunnable(28, this, event))
    }

    override fun zza(event: zzanj) {
        val details = event.toString()
        // primary is the text logged with the failure (a null value prints as "null"), and the
        // event's toString is appended on a new line. zzc(null) is then called on the object in
        // secondary.
        zzcbn.zzj("Failed to load URL: " + (primary as String?) + "\n" + details)
        (secondary as com.google.android.gms.ads.internal.util.e_2).zzc(null)
    }

    fun matchesAnnotationArgument(constantValue: ConstantValue, type: KotlinType, constant: ProtoValue): Boolean {
        when (constant.type) {
            ProtoValueType.CLASS -> {
                // For CLASS values, a parameter type whose classifier is not a ClassDescriptor is
                // accepted outright. Otherwise the class must be the KClass class.
                val classDescriptor = type.typeConstructor().classifier() as? ClassDescriptor ?: return true
                return BuiltInClasses.isClassWithName(classDescriptor, StandardClassNames.KCLASS)
            }
            ProtoValueType.ARRAY -> {
                val module = primary as ModuleDescriptor
                // Arrays must be decoded ArrayValues with the same element count as the proto.
                // Anything else throws instead of returning false. Each element is then checked
                // recursively against the parameter's array element type.
                if (constantValue is ArrayValue && (constantValue.value as List<*>).size == constant.arrayElements.size) {
                    val elementType = module.builtIns().arrayElementType(type)
                    return !(constantValue.value as Collection<*>).withIndex().any { (i, element) ->
                        !matchesAnnotationArgument(element as ConstantValue, elementType, constant.arrayElements[i] as ProtoValue)
                    }
                }
                throw IllegalStateException("Deserialized ArrayValue should have the same number of elements as the original array value: $constantValue")
            }
            else -> {
                val module = primary as ModuleDescriptor
                // Every other kind matches only when the value's type in this module equals the
                // parameter type exactly.
                return constantValue.getType(module) == type
            }
        }
    }

    fun findDependentWorkSpecIds(prerequisiteId: String?): ArrayList<String> {
        // The query has one parameter, bound at index 1. A null prerequisite binds SQL NULL, and
        // since = NULL is never true in SQL, that returns an empty list.
        val query = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (prerequisiteId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, prerequisiteId)
        }
        val database: Database = primary as WorkDatabase_Impl
        // The main-thread check runs before the query, so a main-thread call fails without opening
        // a cursor.
        database.assertNotMainThread()
        val cursor = database.query(query)
        val list: ArrayList<String>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
        } finally {
            // Closing the cursor and releasing the query happen in finally, so both run even when
            // reading a row throws.
            cursor.close()
            query.release()
        }
        return list
    }

    fun processResponse(response: RawResponse) {
        val call = secondary as HttpCall
        val parsed: ParsedResponse
        try {
            // A parse failure goes to notifyFailure, and onResponse is not called. Fatal errors
            // are rethrown first.
            parsed = call.parseResponse(response)
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            notifyFailure(e)
            return
        }
        try {
            (primary as Callback).onResponse(call, parsed)
        } catch (e2: Throwable) {
            Errors.throwIfFatal(e2)
            e2.printStackTrace()
        }
    }

    fun decodeAnnotationArgument(type: KotlinType, constant: ProtoValue, nameResolver: NameResolver): ConstantValue {
        // The unsigned flag only changes the wrapper for BYTE, SHORT, INT and LONG. The stored
        // integer is the same either way.
        val isUnsigned = Flags.IS_UNSIGNED.get(constant.flags)
        return when (constant.type) {
            ProtoValueType.BYTE -> {
                // intValue is narrowed by truncation, so values outside the byte range wrap.
                // Example: 300 becomes 44.
                val value = constant.intValue.toInt().toByte()
                if (isUnsigned) UnsignedValue(value) else ByteValue(value)
            }
            ProtoValueType.CHAR -> CharValue(constant.intValue.toInt().toChar())
            ProtoValueType.SHORT -> {
                val value = constant.intValue.toInt().toShort()
                if (isUnsigned) UnsignedValue(value) else ShortValue(value)
            }
            ProtoValueType.INT -> {
                val value = constant.intValue.toInt()
                if (isUnsigned) UnsignedValue(value) else IntValue(value)
            }
            ProtoValueType.LONG -> {
                val value = constant.intValue
                if (isUnsigned) UnsignedValue(value) else LongValue(value)
            }
            ProtoValueType.FLOAT -> PrimitiveValue(constant.floatValue)
            ProtoValueType.DOUBLE -> PrimitiveValue(constant.doubleValue)
            // Any non-zero integer value decodes as true.
            ProtoValueType.BOOLEAN -> PrimitiveValue(constant.intValue != 0L)
            ProtoValueType.STRING -> StringValue(nameResolver.getString(constant.stringValue))
            ProtoValueType.CLASS -> KClassValue(com.google.firebase.b_2.o(nameResolver, constant.classId), constant.arrayDimensionCount)
            ProtoValueType.ENUM -> EnumValue(com.google.firebase.b_2.o(nameResolver, constant.classId), Name.identifier(nameResolver.getString(constant.enumValueId)))
            ProtoValueType.ANNOTATION -> AnnotationValue(readAnnotation(constant.annotation, nameResolver))
            ProtoValueType.ARRAY -> {
                // Array elements are decoded against Any, not the parameter's element type. The
                // declared type is attached only to the resulting TypedArrayValue, and
                // matchesAnnotationArgument checks elements afterwards.
                val elements = (constant.arrayElements as Iterable<ProtoValue>).map { element ->
                    val elementType = (primary as ModuleDescriptor).builtIns().anyType()
                    decodeAnnotationArgument(elementType, element, nameResolver)
                }
                TypedArrayValue(elements, type)
            }
            else -> throw IllegalStateException("Unsupported annotation argument type: ${constant.type} (expected $type)")
        }
    }

    // Writes the pending extension fields whose numbers are below the given limit.
    fun writeFieldsUntil(limit: Int, output: CodedOutput) {
        // secondary holds the next pending entry, and primary holds the iterator that supplies the
        // ones after it. Example: pending numbers 100, 105 and 200 with limit 150 write 100 and
        // 105. The loop then stops with 200 still pending for a later call with a higher limit.
        while (true) {
            val next = secondary as Map.Entry<*, *>?
            if (next == null || (next.key as ExtensionDescriptor).number >= limit) {
                return
            }
            val descriptor = next.key as ExtensionDescriptor
            val value = next.value

            val fieldType = descriptor.type
            // A GROUP field is framed by a start-group tag (wire type 3) and an end-group tag
            // (wire type 4) with its message in between. Every other type writes one tag with its
            // own wire type and then the value.
            if (!descriptor.isRepeated) {
                if (fieldType == FieldType.GROUP) {
                    val message = value as Message
                    output.writeTag(descriptor.number, 3)
                    message.writeTo(output)
                    output.writeTag(descriptor.number, 4)
                } else {
                    output.writeTag(descriptor.number, fieldType.wireType)
                    FieldSet.writeElement(output, fieldType, value)
                }
            } else {
                // Repeated extensions write a separate tag for each element. An empty list writes
                // nothing, but the entry still counts as written.
                for (element in value as List<*>) {
                    if (fieldType == FieldType.GROUP) {
                        val message = element as Message
                        output.writeTag(descriptor.number, 3)
                        message.writeTo(output)
                        output.writeTag(descriptor.number, 4)
                    } else {
                        output.writeTag(descriptor.number, fieldType.wireType)
                        FieldSet.writeElement(output, fieldType, element)
                    }
                }
            }
            // Moving to the next entry happens only after the current one is fully written. When
            // the iterator is exhausted, secondary becomes null, and every later call returns at
            // once.
            val iterator = primary as Iterator<*>
            if (iterator.hasNext()) {
                secondary = iterator.next()
            } else {
                secondary = null
            }
        }
    }
}
