/*
 * Implements AppService without overriding any member, so all keep their interface bodies.
 */
package org.elvanor.cag.app.serviceProvider

import services.AppService

class AppServiceImpl : AppService
