package app.remote

import com.torvitec.video.module.animal.props.AnimalProps
import com.google.gson.reflect.TypeToken

/**
 * 宠物道具列表类型 token（Gson TypeToken）
 */
class AnimalPropsListType : TypeToken<List<AnimalProps>>()
