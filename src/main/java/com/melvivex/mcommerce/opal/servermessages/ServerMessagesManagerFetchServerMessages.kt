package com.melvivex.mcommerce.opal.servermessages
