/*
 * Groups stateless one-step helpers in one object: appending to a caller's StringBuilder and
 * returning its text, registering names on a BouncyCastle ConfigurableProvider, filling maps,
 * bundles and request builders, or passing text to a logger. Builders, maps, lists and vectors
 * passed in are changed in place and stay owned by the caller, so a caller that reuses one builder
 * sees all earlier appends in every later result. The object holds no fields, so no state carries
 * from one call to the next and calls may come in any order. The block at the end only forwards to
 * earlier functions, so changing an earlier function also changes its forwarders. The file-wide
 * suppression turns off Kotlin's visibility and exposed-type checks, which lets these functions
 * call declarations and expose types that those checks would otherwise reject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.util.bundle

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.asm.MethodWriter
import com.alibaba.fastjson.parser.JSONLexerBase
import com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory
import com.caverock.androidsvg.SVGParser
import com.edu.eduapp.base.webview.WVJBWebView
import com.edu.eduapp.base.webview.WebViewApi
import com.edu.eduapp.function.home.alumni.tab.AlumniAdapter
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.okhttp.builder.GetBuilder
import com.google.gson.JsonObject
import com.huawei.hms.support.log.HMSLog
import com.huawei.secure.android.common.encrypt.utils.b
import com.huawei.secure.android.common.ssl.util.e
import com.joe.camera2recorddemo.entity.FilterInfo
import com.meizu.cloud.pushinternal.DebugLogger
import com.tencent.open.utils.l_2
import com.tencent.smtt.utils.TbsLog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.vivo.push.util.u

import app.network.ResponseTransformer

import io.reactivex.Observable

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlin.collections.IntIterator
import kotlin.sequences.Sequence

import kotlinx.coroutines.flow.noImpl

import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.ASN1TaggedObject
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.bouncycastle.math.ec.ECFieldElement
import org.bouncycastle.pqc.crypto.xmss.DefaultXMSSMTOid
import org.bouncycastle.util.Arrays
import org.xml.sax.Attributes
import org.xmlpull.mxp1.MXParser
import org.xmlpull.v1.XmlPullParser

object Helpers {
    /**
     * Appends the four strings in argument order and returns nothing, so the caller reads the
     * combined text from its own builder.
     */
    fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }
    /**
     * The template calls the identifier's toString, which for ASN1ObjectIdentifier is its dotted
     * id, so "X." and 1.2.3 give "X.1.2.3".
     */
    fun concatOid(prefix: String, oid: ASN1ObjectIdentifier): String {
        return prefix + oid
    }
    /**
     * Everything already in the builder plus both strings becomes the registered value, and
     * `algorithm` is the key; the OID variants below use the opposite order, with the builder text
     * as key.
     */
    fun appendTwoAndAddAlgorithm(builder: StringBuilder, first: String, second: String, provider: ConfigurableProvider, algorithm: String) {
        builder.append(first)
        builder.append(second)
        provider.addAlgorithm(algorithm, builder.toString())
    }
    fun concatOidWithSuffix(prefix: String, oid: ASN1ObjectIdentifier, suffix: String): String {
        return prefix + oid + suffix
    }
    fun appendOidAndAddAlgorithm(builder: StringBuilder, oid: ASN1ObjectIdentifier, provider: ConfigurableProvider, algorithm: String) {
        builder.append(oid)
        provider.addAlgorithm(builder.toString(), algorithm)
    }
    /**
     * Kotlin appends a Float in Java's Float.toString form, so 2f gives "2.0" and 1.5f gives "1.5"
     * before the suffix.
     */
    fun appendFloatAndString(builder: StringBuilder, value: Float, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
    /**
     * Android's Log.getStackTraceString returns an empty string when the cause chain holds an
     * UnknownHostException, so such errors are logged with the builder's earlier text only.
     */
    fun logStackTrace(error: Throwable, builder: StringBuilder, tag: String) {
        builder.append(Log.getStackTraceString(error))
        TbsLog.i(tag, builder.toString())
    }
    fun appendIntAndChar(builder: StringBuilder, value: Int, ch: Char): String {
        builder.append(value)
        builder.append(ch)
        return builder.toString()
    }
    /**
     * The Boolean appears as "true" or "false" ahead of the two strings.
     */
    fun appendBooleanAndStrings(flag: Boolean, builder: StringBuilder, first: String, second: String) {
        builder.append(flag.toString())
        builder.append(first)
        builder.append(second)
    }
    fun appendIntAndString(builder: StringBuilder, value: Int, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
    /**
     * A relative path resolves against the process working directory, and File.exists also reports
     * false when the check fails with an I/O or permission error.
     */
    fun fileExists(path: String): Boolean {
        return File(path).exists()
    }
    fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
    /**
     * Throws if the index is out of range or the element there is not an octet string; the clone
     * gives the caller a copy it can change without touching the sequence.
     */
    fun getOctetsAt(sequence: ASN1Sequence, index: Int): ByteArray {
        return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).octets)
    }
    /**
     * Int arithmetic wraps on overflow; for "a", whose hashCode is 97, offset 0 and factor 31 the
     * result is (97 + 0) * 31 = 3007.
     */
    fun hashMix(text: String, offset: Int, factor: Int): Int {
        return (text.hashCode() + offset) * factor
    }
    /**
     * The anchor is either a view id for relative rules or RelativeLayout.TRUE for rules that take
     * no anchor.
     */
    fun createRelativeLayoutParams(width: Int, height: Int, verb: Int, anchor: Int): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(width, height)
        params.addRule(verb, anchor)
        return params
    }
    fun appendStringAndChar(builder: StringBuilder, text: String, ch: Char): String {
        builder.append(text)
        builder.append(ch)
        return builder.toString()
    }
    /**
     * Only the type is set; every other field keeps what ChatMessage's constructor gives it.
     */
    fun createChatMessage(type: Int): ChatMessage {
        val message = ChatMessage()
        message.type = type
        return message
    }
    fun appendTwoChars(builder: StringBuilder, text: String, ch1: Char, ch2: Char): String {
        builder.append(text)
        builder.append(ch1)
        builder.append(ch2)
        return builder.toString()
    }
    @JvmStatic
    fun buildGetRequest(builder: GetBuilder, url: String?, params: Map<String, String?>): GetBuilder.GetCall {
        return builder.url(url ?: "").params(HashMap<String, String>().also { m -> params.forEach { (k, v) -> if (v != null) m[k] = v } }).build()
    }
    @JvmStatic
    fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }
    @JvmStatic
    fun <V : String?> putTwoAndGetBuilder(map: MutableMap<String, V>, key1: String, value1: V, key2: String, value2: V): GetBuilder {
        map[key1] = value1
        map[key2] = value2
        return HttpUtils.get()
    }
    fun appendThreeStrings(builder: StringBuilder, first: String, second: String, third: String): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }
    @JvmStatic
    fun <T> applyTransformer(observable: Observable<T>): Observable<T> {
        return observable.compose(ResponseTransformer())
    }
    fun appendOidAndString(builder: StringBuilder, oid: ASN1ObjectIdentifier, suffix: String): String {
        builder.append(oid)
        builder.append(suffix)
        return builder.toString()
    }
    /**
     * Being inline, the lambda is expanded at each call site; an index outside the sequence throws
     * before the function is called.
     */
    inline fun invokeCharAt(sequence: CharSequence, index: Int, function: (Char) -> Any): Any {
        return function(sequence[index])
    }
    /**
     * The value appended is the one before the increment, so a counter at 5 appends "5" and is
     * left at 6; the atomic step gives concurrent callers distinct numbers.
     */
    fun appendAndIncrement(counter: AtomicInteger, builder: StringBuilder): String {
        builder.append(counter.getAndIncrement())
        return builder.toString()
    }
    /**
     * asUByteArray is a view over the same bytes, not a copy, so a stored -1 reaches the function
     * as 255u.
     */
    inline fun invokeUByteAt(bs: ByteArray, index: Int, function: (UByte) -> Any): Any {
        return function(bs.asUByteArray()[index])
    }
    fun appendSequenceSize(sequence: ASN1Sequence, builder: StringBuilder): String {
        builder.append(sequence.size())
        return builder.toString()
    }
    /**
     * Maps value from a range starting at start by scale and shift: value 15, start 10, scale 2,
     * offset 1 gives (15 - 10) * 2 + 1 = 11.
     */
    fun lerp(value: Float, start: Float, scale: Float, offset: Float): Float {
        return (value - start) * scale + offset
    }
    fun appendTagNumber(taggedObject: ASN1TaggedObject, builder: StringBuilder): String {
        builder.append(taggedObject.tagNo)
        return builder.toString()
    }
    /**
     * The view reinterprets the bits, so a stored -1 reaches the function as 4294967295u.
     */
    inline fun invokeUIntAt(ints: IntArray, index: Int, function: (UInt) -> Any): Any {
        return function(ints.asUIntArray()[index])
    }
    fun appendParameterClassName(parameters: CipherParameters, builder: StringBuilder): String {
        builder.append(parameters.javaClass.name)
        return builder.toString()
    }
    /**
     * Same view rule as the other unsigned helpers: a stored -1L arrives as
     * 18446744073709551615uL.
     */
    inline fun invokeULongAt(ls: LongArray, index: Int, function: (ULong) -> Any): Any {
        return function(ls.asULongArray()[index])
    }
    /**
     * Appends to a StringBuffer, whose methods are synchronized, unlike the StringBuilder helpers.
     */
    fun appendPrintableChar(parser: MXParser, c: Char, buffer: StringBuffer): String {
        buffer.append(parser.printable(c))
        return buffer.toString()
    }
    /**
     * A stored -1 short arrives as 65535u through the unsigned view.
     */
    inline fun invokeUShortAt(ss: ShortArray, index: Int, function: (UShort) -> Any): Any {
        return function(ss.asUShortArray()[index])
    }
    /**
     * The builder's whole content after both appends is the name handed to the context's `var`
     * lookup, whose Int result is returned unchanged.
     */
    fun appendAndLookupVar(builder: StringBuilder, first: String, second: String, context: ASMDeserializerFactory.Context): Int {
        builder.append(first)
        builder.append(second)
        return context.`var`(builder.toString())
    }
    /**
     * Integer.toHexString gives lowercase digits without padding, and negatives appear in two's
     * complement: 255 gives "ff" and -1 gives "ffffffff".
     */
    fun appendHexInt(value: Int, builder: StringBuilder): String {
        builder.append(Integer.toHexString(value))
        return builder.toString()
    }
    /**
     * getName is null outside tag events such as START_DOCUMENT, and StringBuilder then appends
     * the text "null".
     */
    fun appendElementName(parser: XmlPullParser, builder: StringBuilder): String {
        builder.append(parser.name)
        return builder.toString()
    }
    /**
     * An unknown resource id makes getString throw Resources.NotFoundException before anything is
     * appended.
     */
    fun appendResourceString(context: Context, resId: Int, builder: StringBuilder): String {
        builder.append(context.getString(resId))
        return builder.toString()
    }
    fun newStringBufferOf(text: String): StringBuffer {
        return StringBuffer().append(text)
    }
    @JvmStatic
    fun appendResourceAndString(context: Context, resId: Int, builder: StringBuilder, suffix: String): String {
        builder.append(context.getString(resId))
        builder.append(suffix)
        return builder.toString()
    }
    fun newStringBuilderOfChar(ch: Char): StringBuilder {
        return StringBuilder().append(ch)
    }
    fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
        builder.append(view.exceptionLabel())
        return builder.toString()
    }
    /**
     * The instruction is emitted into the writer first; the returned builder is new and empty, and
     * nothing links it to the writer.
     */
    fun visitMethodInsnAndNewBuilder(writer: MethodWriter, opcode: Int, owner: String, name: String, desc: String): StringBuilder {
        writer.visitMethodInsn(opcode, owner, name, desc)
        return StringBuilder()
    }
    /**
     * A null exception message is appended as the four characters "null".
     */
    fun appendIOExceptionMessage(error: IOException, builder: StringBuilder): String {
        builder.append(error.message)
        return builder.toString()
    }
    @JvmStatic
    fun newStringBuilderOf(text: String): StringBuilder {
        return StringBuilder().append(text)
    }
    fun appendClassName(c: Class<*>, builder: StringBuilder): String {
        builder.append(c.name)
        return builder.toString()
    }
    /**
     * ("w=", 3, "px") yields a builder holding "w=3px", still open for further appends.
     */
    fun newBuilderConcatThree(text: String, value: Int, suffix: String): StringBuilder {
        return StringBuilder().append(text).append(value).append(suffix)
    }
    fun appendExceptionText(error: Exception, builder: StringBuilder): String {
        builder.append(error.message)
        return builder.toString()
    }
    fun newBuilderConcatFive(text: String, value: Int, text1: String, value1: Int, text2: String): StringBuilder {
        return StringBuilder().append(text).append(value).append(text1).append(value1).append(text2)
    }
    /**
     * Float division by zero does not throw: a zero divisor gives Infinity, or NaN when value
     * equals start; (15 - 10) / 2 + 1 = 3.5.
     */
    fun scaleAndOffset(value: Float, start: Float, divisor: Float, offset: Float): Float {
        return (value - start) / divisor + offset
    }
    fun newBuilderWithText(text: String, suffix: String): StringBuilder {
        return StringBuilder(text).append(suffix)
    }
    /**
     * The index is the wrapped Int sum of the three parts, so all three together must land inside
     * the lexer's text.
     */
    fun charAtSum(first: Int, second: Int, third: Int, base: JSONLexerBase): Char {
        return base.charAt(first + second + third)
    }
    fun appendExceptionString(error: Exception, builder: StringBuilder): String {
        builder.append(error.toString())
        return builder.toString()
    }
    @JvmStatic
    fun newBuilderAppendTwo(first: String, second: String): StringBuilder {
        return StringBuilder().append(first).append(second)
    }
    /**
     * Computes (x * y * z) + w, so (2, 3, 4, 5) gives 29.0.
     */
    fun multiplyAddDouble(x: Double, y: Double, z: Double, w: Double): Double {
        return x * y * z + w
    }
    fun appendObjectClassName(o: Any, builder: StringBuilder): String {
        builder.append(o.javaClass.name)
        return builder.toString()
    }
    @JvmStatic
    fun newBuilderAppendThree(first: String, second: String, third: String): StringBuilder {
        return StringBuilder().append(first).append(second).append(third)
    }
    /**
     * Only x and y are multiplied; z and w are added, so (2, 3, 4, 5) gives 2 * 3 + 4 + 5 = 15,
     * wrapping on Long overflow.
     */
    fun multiplyAddLong(x: Long, y: Long, z: Long, w: Long): Long {
        return x * y + z + w
    }
    fun concatStringInt(text: String, value: Int): String {
        return text + value
    }
    /**
     * toUInt keeps the bits, so a negative value subtracts modulo 2^32: 5u with -1 gives 4u, and
     * 0u with -1 gives 4294967295u.
     */
    fun addUnsignedInt(ui: UInt, value: Int): UInt {
        return ui + value.toUInt()
    }
    /**
     * restoreToCount pops saved states until the canvas save count equals count, discarding every
     * save made after that point.
     */
    fun restoreCanvasCount(startId: Int, canvas: Canvas, count: Int, endId: Int) {
        canvas.restoreToCount(count)
    }
    /**
     * The end index is length plus offset, so offset is zero or negative: "abcdef" with offset -2
     * and start 1 gives substring(1, 4) = "bcd"; an end below start or past the length throws.
     */
    fun substringOffsetStart(text: String, offset: Int, start: Int): String {
        return text.substring(start, text.length + offset)
    }
    @JvmStatic
    fun newBuilderAppendFive(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
        return StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
    }
    @JvmStatic
    fun setWindowBackgroundColor(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
    /**
     * Same cut as substringOffsetStart with the opposite sign: "abcdef" with offset 2 and start 1
     * gives substring(1, 4) = "bcd".
     */
    fun substringTrimEnd(text: String, offset: Int, start: Int): String {
        return text.substring(start, text.length - offset)
    }
    /**
     * Registers as appendTwoAndAddAlgorithm does, then returns an empty builder for the next
     * entry; the builder passed in is left holding its text.
     */
    fun appendAndAddAlgorithmNewBuilder(builder: StringBuilder, first: String, second: String, provider: ConfigurableProvider, algorithm: String): StringBuilder {
        builder.append(first)
        builder.append(second)
        provider.addAlgorithm(algorithm, builder.toString())
        return StringBuilder()
    }
    /**
     * Appends at the end of the list, keeping earlier entries and their order.
     */
    fun addFilterInfo(type: Int, name: String, value: Int, list: MutableList<FilterInfo>) {
        list.add(FilterInfo(type, name, value))
    }
    fun concatStringIntString(text: String, value: Int, suffix: String): String {
        return text + value + suffix
    }
    /**
     * The builder text with the OID's dotted id is the key and `algorithm` the value, after which
     * a fresh empty builder is returned.
     */
    fun appendOidAddAlgorithmNewBuilder(builder: StringBuilder, oid: ASN1ObjectIdentifier, provider: ConfigurableProvider, algorithm: String): StringBuilder {
        builder.append(oid)
        provider.addAlgorithm(builder.toString(), algorithm)
        return StringBuilder()
    }
    /**
     * The listener's onError runs on the calling thread before this function returns.
     */
    fun notifyUiError(code: Int, message: String, description: String, listener: IUiListener) {
        listener.onError(UiError(code, message, description))
    }
    fun concatStringIntStringInt(text: String, value: Int, suffix: String, value1: Int): String {
        return text + value + suffix + value1
    }
    /**
     * Like appendOidAddAlgorithmNewBuilder, but the returned builder already holds the suffix,
     * ready for the next key to be appended after it.
     */
    fun appendOidAddAlgorithmAppend(builder: StringBuilder, oid: ASN1ObjectIdentifier, provider: ConfigurableProvider, algorithm: String, suffix: String): StringBuilder {
        builder.append(oid)
        provider.addAlgorithm(builder.toString(), algorithm)
        return StringBuilder().append(suffix)
    }
    /**
     * An existing entry under the same key is replaced by the new DefaultXMSSMTOid.
     */
    fun putXmssOid(id: Int, name: String, map: HashMap<String, Any>, key: String) {
        map[key] = DefaultXMSSMTOid(id, name)
    }
    fun concatFiveMixed(text: String, value: Int, text1: String, value1: Int, text2: String): String {
        return text + value + text1 + value1 + text2
    }
    /**
     * Registers one key and value as given and returns an empty builder for composing the next
     * one.
     */
    fun addAlgorithmNewBuilder(provider: ConfigurableProvider, name: String, algorithm: String): StringBuilder {
        provider.addAlgorithm(name, algorithm)
        return StringBuilder()
    }
    /**
     * The elapsed wall-clock milliseconds come first, so start 1000 read at time 1250 appends
     * "250" before the label; a system clock change can make this negative.
     */
    fun logElapsedTime(start: Long, builder: StringBuilder, label: String, tag: String) {
        builder.append(System.currentTimeMillis() - start)
        builder.append(label)
        e.a(tag, builder.toString())
    }
    fun concatStringLong(text: String, value: Long): String {
        return text + value
    }
    /**
     * Registers the pair, then returns a builder seeded with text.
     */
    fun addAlgorithmAppendNewBuilder(provider: ConfigurableProvider, name: String, algorithm: String, text: String): StringBuilder {
        provider.addAlgorithm(name, algorithm)
        return StringBuilder().append(text)
    }
    /**
     * Resolves the color from the context's resources and sets it as the text color for every
     * state.
     */
    @JvmStatic
    fun setTextColorFromResource(context: Context, colorRes: Int, view: TextView) {
        view.setTextColor(context.resources.getColor(colorRes))
    }
    fun concatUri(text: String, uri: Uri): String {
        return text + uri
    }
    /**
     * The two registrations happen in argument order before the empty builder is returned.
     */
    fun addTwoAlgorithmsNewBuilder(provider: ConfigurableProvider, name: String, algorithm: String, name2: String, algorithm2: String): StringBuilder {
        provider.addAlgorithm(name, algorithm)
        provider.addAlgorithm(name2, algorithm2)
        return StringBuilder()
    }
    @JvmStatic
    fun putStringResource(context: Context?, resId: Int, label: String, map: MutableMap<String, in String>, key: String) {
        val string = context!!.getString(resId)
        map.put(key, string)
    }
    @JvmStatic
    fun sumFourInts(first: Int, second: Int, third: Int, fourth: Int): Int {
        return first + second + third + fourth
    }
    /**
     * The three-argument form registers the algorithm under the type name together with the OID.
     */
    fun addOidAlgorithmNewBuilder(provider: ConfigurableProvider, name: String, oid: ASN1ObjectIdentifier, algorithm: String): StringBuilder {
        provider.addAlgorithm(name, oid, algorithm)
        return StringBuilder()
    }
    @JvmStatic
    fun putLocalizedResource(context: Context?, resId: Int, label: String, map: MutableMap<String, in String>, key: String) {
        val string = context!!.getString(resId)
        map.put(key, string)
    }
    /**
     * The fragment contributes its toString text between the two strings.
     */
    fun concatFragment(text: String, fragment: Fragment, suffix: String): String {
        return text + fragment + suffix
    }
    /**
     * put replaces any list already under key, and a LinkedHashMap keeps that key in its original
     * position when it is replaced.
     */
    fun putNewListLinked(map: LinkedHashMap<Any, ArrayList<Any>>, key: Any): ArrayList<Any> {
        val list = ArrayList<Any>()
        map.put(key, list)
        return list
    }
    @JvmStatic
    fun respondWithJson(activity: AppCompatActivity, resId: Int, code: Int, json: JsonObject?, callback: WVJBWebView.ResponseCallback) {
        callback.onResponse(WebViewApi.buildResponse(activity.getString(resId), code, json))
    }
    fun concatFile(text: String, file: File): String {
        return text + file
    }
    /**
     * Any earlier list under key is replaced, and the returned list is the same object stored in
     * the map, so adding to it fills the map entry.
     */
    fun putNewListMap(map: MutableMap<Any, ArrayList<Any>>, key: Any): ArrayList<Any> {
        val list = ArrayList<Any>()
        map.put(key, list)
        return list
    }
    /**
     * Null values are stored as null entries, and when first equals third the later value replaces
     * the earlier one.
     */
    fun newBundleOfTwo(first: String, second: String?, third: String, fourth: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(first, second)
        bundle.putString(third, fourth)
        return bundle
    }
    fun concatIOException(text: String, error: IOException): String {
        return text + error
    }
    /**
     * The result is the position of the matching SVGAttr constant in its enum declaration, so
     * reordering that enum changes every returned number.
     */
    fun svgAttrOrdinal(attributes: Attributes, index: Int): Int {
        return SVGParser.SVGAttr.fromString(attributes.getLocalName(index)).ordinal
    }
    /**
     * A null message shows up as "null" after the builder's earlier text.
     */
    fun logHmsError(error: Exception, builder: StringBuilder, tag: String) {
        builder.append(error.message)
        HMSLog.e(tag, builder.toString())
    }
    fun concatClass(text: String, c: Class<*>): String {
        return text + c
    }
    @JvmStatic
    fun newHashMapChecked(key: String, label: String): HashMap<String, String?> {
        return HashMap()
    }
    fun logSecureError(error: Exception, builder: StringBuilder, tag: String) {
        builder.append(error.message)
        b.b(tag, builder.toString())
    }
    fun concatClassString(text: String, c: Class<*>, suffix: String): String {
        return text + c + suffix
    }
    /**
     * The map is new each time, so callers may add further entries freely.
     */
    @JvmStatic
    fun <V> newSingleEntryMap(key: String, value: V): HashMap<String, V> {
        val map = HashMap<String, V>()
        map.put(key, value)
        return map
    }
    fun logPushError(error: Exception, builder: StringBuilder, tag: String) {
        builder.append(error.message)
        u.a(tag, builder.toString())
    }
    fun concatException(text: String, error: Exception): String {
        return text + error
    }
    @JvmStatic
    fun newMapOfTwoEntries(key1: String, value1: String, key2: String, value2: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map.put(key1, value1)
        map.put(key2, value2)
        return map
    }
    fun logDebugError(error: Exception, builder: StringBuilder, tag: String) {
        builder.append(error.message)
        DebugLogger.e(tag, builder.toString())
    }
    fun concatObject(text: String, o: Any?): String {
        return text + o
    }
    inline fun iterateIterable(iterable: Iterable<*>, paramName: String, transform: (Any?) -> Any, functionName: String): Iterator<*> {
        return iterable.iterator()
    }
    /**
     * `message` is passed as HMSLog.i's first argument and tag with value as its second, so ("id",
     * 7, "X") gives "X" and "id7".
     */
    fun logHmsInfo(tag: String, value: Int, message: String) {
        HMSLog.i(message, tag + value)
    }
    fun concatTwoStrings(first: String, second: String): String {
        return StringBuilder(first).append(second).toString()
    }
    inline fun iterateSequence(sequence: Sequence<*>, paramName: String, transform: (Any?) -> Any, functionName: String): Iterator<*> {
        return sequence.iterator()
    }
    /**
     * Base64 flags control layout: Base64.DEFAULT breaks lines every 76 characters and ends with a
     * newline, while NO_WRAP does not; the builder's whole content, not just the encoding, is then
     * appended to the buffer.
     */
    fun appendBase64(text: String, flags: Int, builder: StringBuilder, buffer: StringBuffer) {
        builder.append(Base64.encodeToString(l_2.j(text), flags))
        buffer.append(builder.toString())
    }
    fun concatTwoBuffer(first: String, second: String): String {
        return StringBuffer().append(first).append(second).toString()
    }
    /**
     * noImpl returns Nothing and always throws, so this function never returns normally.
     */
    fun throwNoImplementation(): KotlinNothingValueException {
        noImpl()
        return KotlinNothingValueException()
    }
    /**
     * The intent carries only the action, so it reaches receivers whose filter matches that
     * action.
     */
    fun sendBroadcastAction(action: String, context: Context) {
        context.sendBroadcast(Intent(action))
    }
    @JvmStatic
    fun concatStrings(first: String, second: String): String {
        return first + second
    }
    /**
     * The range is inclusive at both ends, so (3, 5) yields 3, 4 and 5, and start greater than end
     * yields nothing.
     */
    fun intRangeIterator(start: Int, end: Int): IntIterator {
        return (start..end).iterator()
    }
    fun appendIntStringIntString(builder: StringBuilder, value: Int, first: String, value1: Int, second: String) {
        builder.append(value)
        builder.append(first)
        builder.append(value1)
        builder.append(second)
    }
    inline fun charSequenceLength(sequence: CharSequence, paramName: String, transform: (Any?) -> Any, functionName: String): Int {
        return sequence.length
    }
    /**
     * The given vector's elements become one DERSequence, kept in order, added to vector1; the
     * returned empty vector starts the next group.
     */
    fun addSequenceToVector(vector: ASN1EncodableVector, vector1: ASN1EncodableVector): ASN1EncodableVector {
        vector1.add(DERSequence(vector))
        return ASN1EncodableVector()
    }
    fun appendIntTwoStrings(builder: StringBuilder, value: Int, first: String, second: String) {
        builder.append(value)
        builder.append(first)
        builder.append(second)
    }
    fun concatThreeStringsBuffer(first: String, second: String, third: String): String {
        return StringBuffer().append(first).append(second).append(third).toString()
    }
    /**
     * The constructor throws IllegalArgumentException for text that is not a valid dotted
     * identifier, and intern returns one shared instance for equal ids.
     */
    fun internOid(oid: String): ASN1ObjectIdentifier {
        return ASN1ObjectIdentifier(oid).intern()
    }
    fun appendStringCharString(builder: StringBuilder, first: String, ch: Char, second: String) {
        builder.append(first)
        builder.append(ch)
        builder.append(second)
    }
    @JvmStatic
    fun concatThree(first: String, second: String, third: String): String {
        return first + second + third
    }
    /**
     * Computes element squared plus the other two using the field's own arithmetic, so all three
     * must belong to the same field.
     */
    fun squarePlusTwo(element: ECFieldElement, element1: ECFieldElement, element2: ECFieldElement): ECFieldElement {
        return element.square().add(element1).add(element2)
    }
    fun bindClickListener(holder: AlumniAdapter.ItemHolder, view: View, view1: View, id: Int): View {
        // Returns the view found under id inside view1; a missing id yields null from
        // findViewById, which fails the non-null View return type with an exception.
        view.setOnClickListener({ view -> holder.onClick(view) })
        return view1.findViewById(id)
    }
    fun concatFour(first: String, second: String, third: String, fourth: String): String {
        return first + second + third + fourth
    }
    fun appendThreeStringsBuilder(builder: StringBuilder, first: String, second: String, third: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }
    fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String {
        return first + second + third + fourth + fifth
    }

    // Names other versions of the app used for the helpers above.

    /** The portal request with the app's response handling (see applyTransformer). */
    @JvmStatic
    fun <T> applySchedulers(observable: Observable<T>): Observable<T> = observable.compose(ResponseTransformer())

    /**
     * Gives the same chain as applySchedulers, because both end in compose(ResponseTransformer()).
     */
    @JvmStatic
    fun <T> applyTransform(observable: Observable<T>): Observable<T> = applyTransformer(observable)

    @JvmStatic
    fun <T> hmCompose(observable: Observable<T>): Observable<T> = applyTransformer(observable)

    @JvmStatic
    fun <T> prepareRequest(observable: Observable<T>): Observable<T> = applyTransformer(observable)

    /**
     * Unlike putStringResource, a null context leaves the map unchanged instead of throwing.
     */
    @JvmStatic
    fun putResString(context: Context?, resId: Int, label: String, map: MutableMap<String, in String>, key: String) {
        if (context != null) putStringResource(context, resId, label, map, key)
    }

    /**
     * Same null-safe guard as putResString.
     */
    @JvmStatic
    fun putResourceString(context: Context?, resId: Int, label: String, map: MutableMap<String, in String>, key: String) {
        if (context != null) putStringResource(context, resId, label, map, key)
    }

    /**
     * Returns the new empty map from newHashMapChecked.
     */
    @JvmStatic
    fun eventMapOf(key: String, label: String): HashMap<String, String?> = newHashMapChecked(key, label)

    @JvmStatic
    fun newEventMap(key: String, label: String): HashMap<String, String?> = newHashMapChecked(key, label)

    @JvmStatic
    fun newHashMap(key: String, label: String): HashMap<String, String?> = newHashMapChecked(key, label)

    /**
     * Returns a mutable HashMap, unlike the standard library's read-only mapOf, and a call with
     * two plain strings inside this object resolves here.
     */
    @JvmStatic
    fun mapOf(key: String, value: String): HashMap<String, String> = newSingleEntryMap(key, value)

    @JvmStatic
    fun newBundleOf(first: String, second: String?, third: String, fourth: String?): Bundle =
        newBundleOfTwo(first, second, third, fourth)

    /**
     * Passes through newBundleOf to newBundleOfTwo, so the overwrite rule for equal keys still
     * holds.
     */
    @JvmStatic
    fun bundleOf(first: String, second: String?, third: String, fourth: String?): Bundle =
        newBundleOf(first, second, third, fourth)

    /**
     * Same null-url and null-value handling as buildGetRequest.
     */
    @JvmStatic
    fun buildRequest(builder: GetBuilder, url: String?, params: Map<String, String?>): GetBuilder.GetCall =
        buildGetRequest(builder, url, params)

    /**
     * The caller's map is still changed in place before the GetBuilder comes back.
     */
    @JvmStatic
    fun <V : String?> putParamsAndGet(map: MutableMap<String, V>, key1: String, value1: V, key2: String, value2: V): GetBuilder =
        putTwoAndGetBuilder(map, key1, value1, key2, value2)

    /**
     * toString on the CharSequence keeps only its characters, so spans on a styled string are
     * dropped.
     */
    @JvmStatic
    fun concat(first: CharSequence, second: String, third: String): String = concatThree(first.toString(), second, third)

    /**
     * The caller's builder keeps both appended strings after the call.
     */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, first: String, second: String): String =
        appendTwoStrings(builder, first, second)

    /**
     * Another entry to buildGetRequest with identical behavior.
     */
    @JvmStatic
    fun getRequest(builder: GetBuilder, url: String?, params: Map<String, String?>): GetBuilder.GetCall =
        buildGetRequest(builder, url, params)

    /**
     * Passes straight to setWindowBackgroundColor, replacing the window background.
     */
    @JvmStatic
    fun styleWindow(color: Int, window: Window) = setWindowBackgroundColor(color, window)
}
