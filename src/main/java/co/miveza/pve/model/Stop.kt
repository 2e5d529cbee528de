package co.miveza.pve.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * A gradient stop: RGBA colour, each channel in 0..1, at offset 0..1 along the gradient.
 */
class Stop(val color: List<Double>, val offset: Double)

/**
 * Writes a stop as {"color":[r,g,b,a],"offset":o}, so equal stops give equal JSON.
 */
class StopSerializer : JsonSerializer<Stop> {
    override fun serialize(src: Stop, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            add("color", JsonArray().apply { src.color.forEach { add(it) } })
            addProperty("offset", src.offset)
        }
}
