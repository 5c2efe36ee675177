#!/usr/bin/env bash
# Builds the app and runs all its tests: installs Debian's aapt and Android framework resources
# when they are missing, then runs Maven.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO=sudo
    $SUDO apt-get update -qq
    $SUDO apt-get install -y -qq aapt android-framework-res
fi
mvn -B test "$@"
