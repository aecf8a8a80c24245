package app.remote

import com.torvitec.video.module.home.bean.HomeTemplateLocalBean
import com.google.gson.reflect.TypeToken

/**
 * 首页本地模板列表的 TypeToken
 */
class HomeTemplateListType : TypeToken<List<HomeTemplateLocalBean>>()
