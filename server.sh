#!/usr/bin/env bash
# Starts or stops the whole server: PostgreSQL (standing in for Oracle), Payara Server 5 and the EAR.
#   ./server.sh start   installs what is missing, starts both, creates the database and deploys
#   ./server.sh stop    stops both
set -euo pipefail
cd "$(dirname "$0")"
TOP=$(pwd)
PAYARA_VERSION=5.2022.5
PAYARA=$TOP/target/payara5
ASADMIN=$PAYARA/bin/asadmin
DB=tcloud DB_USER=tcloud DB_PASSWORD=tcloud

pg_version() { ls /usr/lib/postgresql 2>/dev/null | sort -n | tail -1; }

start_postgres() {
    if [ -z "$(pg_version)" ]; then
        apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
    fi
    local v; v=$(pg_version)
    pg_lsclusters -h | grep -q "^$v main" || pg_createcluster "$v" main >/dev/null
    pg_ctlcluster "$v" main status >/dev/null 2>&1 || pg_ctlcluster "$v" main start
    psql_admin() { su postgres -c "psql -qtA $*"; }
    [ "$(psql_admin "-c \"SELECT 1 FROM pg_roles WHERE rolname='$DB_USER'\"")" = 1 ] ||
        psql_admin "-c \"CREATE USER $DB_USER PASSWORD '$DB_PASSWORD'\""
    [ "$(psql_admin "-c \"SELECT 1 FROM pg_database WHERE datname='$DB'\"")" = 1 ] ||
        psql_admin "-c \"CREATE DATABASE $DB OWNER $DB_USER\""
    if [ "$(PGPASSWORD=$DB_PASSWORD psql -h localhost -U $DB_USER -d $DB -qtA -c "SELECT to_regclass('appuser') IS NOT NULL")" != t ]; then
        PGPASSWORD=$DB_PASSWORD psql -h localhost -U $DB_USER -d $DB -q -v ON_ERROR_STOP=1 -f 002_SessionBeans/src/main/sql/schema.sql
    fi
}

start_payara() {
    if [ ! -x "$ASADMIN" ]; then
        mvn -q -N dependency:unpack -Dartifact=fish.payara.distributions:payara:$PAYARA_VERSION:zip -DoutputDirectory="$TOP/target"
        mvn -q -N dependency:copy -Dartifact=org.postgresql:postgresql:42.7.4 \
            -DoutputDirectory="$PAYARA/glassfish/domains/domain1/lib"
    fi
    "$ASADMIN" list-domains | grep -q "domain1 running" || "$ASADMIN" start-domain domain1
    if ! "$ASADMIN" list-jdbc-resources | grep -q "^jdbc/tCloudEE$"; then
        "$ASADMIN" create-jdbc-connection-pool --datasourceclassname org.postgresql.ds.PGSimpleDataSource \
            --restype javax.sql.DataSource \
            --property "serverName=localhost:portNumber=5432:databaseName=$DB:user=$DB_USER:password=$DB_PASSWORD:stringtype=unspecified" \
            tCloudEEPool
        "$ASADMIN" create-jdbc-resource --connectionpoolid tCloudEEPool jdbc/tCloudEE
    fi
    [ -f ear/target/tCloudEE.ear ] || mvn -q -B install -DskipTests
    "$ASADMIN" deploy --force=true --name tCloudEE ear/target/tCloudEE.ear
}

case "${1:-}" in
    start)
        start_postgres
        start_payara
        echo "tCloud is up: http://localhost:8080/tCloudEE/ (admin console on port 4848, IIOP on port 3700)"
        ;;
    stop)
        [ -x "$ASADMIN" ] && "$ASADMIN" stop-domain domain1 || true
        v=$(pg_version); [ -n "$v" ] && pg_ctlcluster "$v" main stop || true
        ;;
    *)
        echo "usage: $0 start|stop" >&2; exit 2
        ;;
esac
