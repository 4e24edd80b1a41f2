package org.elvanor.arch.app

import api.ApiService
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.UpdateInfoModel

/** The update info of the app type [type] ("android"). */
internal suspend fun ApiService.updateInfo(type: String): BaseModel<UpdateInfoModel> = getUpdateInfo(type)
